/*
 * Builds the header row of a search result section as a view. build creates the instance, whose
 * constructor registers it on its own notifier, and then calls onFinishInflate. That call inflates
 * searchview_header_layout into the view and notifies the listener, and onViewChanged then sets
 * the inherited titulo field. So titulo is set before build returns, while an instance made with
 * the plain constructor has it unset until onFinishInflate runs.
 */
package talvotra.br.tvdiario.views.sidebar.Searchbar.ItemSearchView;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import talvotra.br.tvdiario.R;

/**
 * Generated subclass; create instances with build() so the layout is inflated and the views are
 * bound. View.findViewById is final, so the notifier gets a small HasViews that looks up in this
 * view.
 */
public final class HeaderViewSearchView_
    extends HeaderViewSearchView
    implements OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate, so a second call neither inflates the layout again nor
     * rebinds the views.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HeaderViewSearchView_(Context context) {
        super(context);
        init_();
    }

    public static HeaderViewSearchView build(Context context) {
        HeaderViewSearchView_ instance = new HeaderViewSearchView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.searchview_header_layout, this);
            onViewChangedNotifier_.notifyViewChanged(new HasViews() {

                @Override
                public View findViewById(int id) {
                    return HeaderViewSearchView_.this.findViewById(id);
                }

            }
            );
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes onViewChangedNotifier_ current just for the registration, so this view listens on
        // its own notifier, then restores whichever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Null when the layout has no view with this id.
        titulo = ((TextView) hasViews.findViewById(R.id.titulo));
    }

}
