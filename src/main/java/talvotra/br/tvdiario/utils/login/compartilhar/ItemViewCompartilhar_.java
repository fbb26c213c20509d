/*
 * Builds the share-dialog row view in two steps. The constructor registers the view as the
 * listener of its own notifier, and build() then calls onFinishInflate. That call inflates
 * item_dialog_compartilhar_redesocial into the view and has the notifier call onViewChanged, which
 * fills logoRedeSocial and tituloRede.
 */
package talvotra.br.tvdiario.utils.login.compartilhar;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import talvotra.br.tvdiario.R;

/**
 * Generated subclass; create instances with build() so the layout is inflated and the views are
 * bound.
 */
public final class ItemViewCompartilhar_ extends ItemViewCompartilhar implements OnViewChangedListener {

    /**
     * Guards against a second onFinishInflate inflating the layout again and adding duplicate
     * children.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ItemViewCompartilhar_(Context context) {
        super(context);
        init_();
    }

    public static ItemViewCompartilhar build(Context context) {
        ItemViewCompartilhar_ instance = new ItemViewCompartilhar_(context);
        // Called by hand because a view created with new never gets onFinishInflate from an
        // inflater, so without it the fields would stay null.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_dialog_compartilhar_redesocial, this);
            // View.findViewById is final and generic on current platforms, so the lookups go
            // through a small HasViews that delegates to this view.
            onViewChangedNotifier_.notifyViewChanged(new HasViews() {
                @Override
                public View findViewById(int id) {
                    return ItemViewCompartilhar_.this.findViewById(id);
                }
            });
        }
        // Runs on every call, even when inflation was skipped, so the parent's own finish logic
        // still executes.
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier so the static register call attaches the listener to it.
        // The previous notifier is then put back, leaving any outer setup in progress untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        logoRedeSocial = ((ImageView) hasViews.findViewById(R.id.logoRedeSocial));
        tituloRede = ((TextView) hasViews.findViewById(R.id.tituloRede));
    }

}
