/*
 * Builds a single dialog row in code. The constructor registers the row on its private notifier,
 * build triggers onFinishInflate to inflate the item layout into the row and notify, and
 * onViewChanged binds the one text field.
 */
package talvotra.br.tvdiario.views.vc_na_tvdiario.View;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import talvotra.br.tvdiario.R;

/**
 * Generated subclass; create instances with build() so the layout is inflated and the views are
 * bound.
 */
public final class ItemViewDialog_ extends ItemViewDialog implements OnViewChangedListener {

    /**
     * Set before inflating so a repeated onFinishInflate adds no second copy of the children;
     * super.onFinishInflate runs every time.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * View.findViewById is final on current platforms, so the notifier gets this delegate instead
     * of the view itself.
     */
    private final HasViews hasViews_ = new HasViews() {
        @Override
        public View findViewById(int id) {
            return ItemViewDialog_.this.findViewById(id);
        }
    };

    public ItemViewDialog_(Context context) {
        super(context);
        init_();
    }

    /**
     * Use this rather than the constructor: the constructor alone leaves textView null because
     * nothing inflates the layout.
     */
    public static ItemViewDialog build(Context context) {
        ItemViewDialog_ instance = new ItemViewDialog_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as root attaches the inflated children directly to the row, so the
            // lookups through hasViews_ find them.
            inflate(getContext(), R.layout.fragment_vc_na_tv_diario_item_view, this);
            onViewChangedNotifier_.notifyViewChanged(hasViews_);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration happens against this row's notifier; restoring the old one keeps any
        // enclosing component's notifier current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        textView = ((TextView) hasViews.findViewById(R.id.textviewdialog));
    }

}
