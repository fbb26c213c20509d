/*
 * Builds a dialog header view in code. The constructor registers the instance on its own notifier.
 * build then calls onFinishInflate, which inflates the header layout into this view once and
 * notifies, and onViewChanged binds the text and arrow image fields.
 */
package talvotra.br.tvdiario.views.vc_na_tvdiario.View;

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
public final class HeaderViewDialog_ extends HeaderViewDialog implements OnViewChangedListener {

    /**
     * Makes inflation happen once however many times onFinishInflate is called;
     * super.onFinishInflate still runs on each call.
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
            return HeaderViewDialog_.this.findViewById(id);
        }
    };

    public HeaderViewDialog_(Context context) {
        super(context);
        init_();
    }

    /**
     * A view created in code gets no onFinishInflate from an inflater, so build calls it to
     * inflate and bind before returning the instance as the base type.
     */
    public static HeaderViewDialog build(Context context) {
        HeaderViewDialog_ instance = new HeaderViewDialog_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.textview_alertdialog_header_vc_na_tv_diario, this);
            onViewChangedNotifier_.notifyViewChanged(hasViews_);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swapping the notifier in and back registers this view with its own notifier without
        // disturbing one an enclosing component has made current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        textView = ((TextView) hasViews.findViewById(R.id.textviewheader));
        imageView = ((ImageView) hasViews.findViewById(R.id.imageViewSeta));
    }

}
