/*
 * Builds a search result item row as a view, in the same way as the header row. build creates the
 * instance, whose constructor registers it on its own notifier, and calls onFinishInflate. That
 * call inflates searchview_item_layout and notifies, and onViewChanged then fills the inherited
 * titulo, corpo and imagemPesquisa fields, so all three are set when build returns.
 */
package talvotra.br.tvdiario.views.sidebar.Searchbar.ItemSearchView;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import talvotra.br.tvdiario.R;

/**
 * Generated subclass; create instances with build() so the layout is inflated and the views are
 * bound. View.findViewById is final, so the notifier gets a small HasViews that looks up in this
 * view.
 */
public final class ItemViewSearchView_
    extends ItemViewSearchView
    implements OnViewChangedListener
{

    /**
     * Keeps repeated onFinishInflate calls from inflating searchview_item_layout a second time
     * into the same view.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ItemViewSearchView_(Context context) {
        super(context);
        init_();
    }

    public static ItemViewSearchView build(Context context) {
        ItemViewSearchView_ instance = new ItemViewSearchView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates with this view as root, so the layout's children are added to it and
            // findViewById on this view finds them.
            inflate(getContext(), R.layout.searchview_item_layout, this);
            onViewChangedNotifier_.notifyViewChanged(new HasViews() {

                @Override
                public View findViewById(int id) {
                    return ItemViewSearchView_.this.findViewById(id);
                }

            }
            );
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The registration goes to onViewChangedNotifier_ because it is current at that moment;
        // the old notifier is put back right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the layout has no view with that id; the casts expect a
        // TextView, a TextView and a NetworkImageView, in that order.
        titulo = ((TextView) hasViews.findViewById(R.id.titulo));
        corpo = ((TextView) hasViews.findViewById(R.id.corpo));
        imagemPesquisa = ((NetworkImageView) hasViews.findViewById(R.id.imagemPesquisa));
    }

}
