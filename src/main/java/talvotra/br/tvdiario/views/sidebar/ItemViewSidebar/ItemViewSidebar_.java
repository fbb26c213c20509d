/*
 * Builds a drawer row view: it inflates sidebar_item_layout into itself and binds the title
 * TextView and the NetworkImageView icon to the inherited fields. The constructor registers the
 * listener on this instance's notifier. build then calls onFinishInflate, which inflates once and
 * notifies, and onViewChanged assigns both fields.
 */
package talvotra.br.tvdiario.views.sidebar.ItemViewSidebar;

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
public final class ItemViewSidebar_ extends ItemViewSidebar implements OnViewChangedListener {

    /**
     * Stops a second onFinishInflate call, from build or from XML inflation, from adding the
     * layout's children again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ItemViewSidebar_(Context context) {
        super(context);
        init_();
    }

    public static ItemViewSidebar build(Context context) {
        ItemViewSidebar_ instance = new ItemViewSidebar_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Adds the layout's children to this view, so lookups through this view find them.
            inflate(getContext(), R.layout.sidebar_item_layout, this);
            onViewChangedNotifier_.notifyViewChanged(new HasViews() {
                @Override
                public View findViewById(int id) {
                    return ItemViewSidebar_.this.findViewById(id);
                }
            });
        }
        // The superclass hook runs after the binding, so it sees the fields already set.
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier current just long enough to register the listener on it,
        // then restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Searches this view's children; an id missing from the layout leaves its field null.
        tituloIconeSidebar = ((TextView) hasViews.findViewById(R.id.nome_Item_sidebar));
        iconeSidebar = ((NetworkImageView) hasViews.findViewById(R.id.icone_sidebar));
    }

}
