/*
 * Builds the header view for the questionnaire list. It inflates
 * header_fragment_enquete_questionario into itself and binds textViewPergunta. The constructor
 * registers the object with its own notifier. onFinishInflate then inflates once and fires that
 * notifier, which calls onViewChanged to set the field. An instance made with the plain
 * constructor has no children, and its field stays null until onFinishInflate runs.
 */
package talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.FragmentsEnquete.Adapter_ItemViewQuestionario;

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
public final class HeaderViewQuestionario_ extends HeaderViewQuestionario implements OnViewChangedListener {

    /**
     * Once this is true, later onFinishInflate calls skip inflation and binding, so the children
     * are added only once. super.onFinishInflate still runs on every call.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HeaderViewQuestionario_(Context context) {
        super(context);
        init_();
    }

    public static HeaderViewQuestionario build(Context context) {
        HeaderViewQuestionario_ instance = new HeaderViewQuestionario_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.header_fragment_enquete_questionario, this);
            // View.findViewById is final here, so the notifier gets a HasViews that delegates to
            // this view.
            onViewChangedNotifier_.notifyViewChanged(new HasViews() {
                @Override
                public View findViewById(int id) {
                    return HeaderViewQuestionario_.this.findViewById(id);
                }
            });
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier makes this object's notifier the current static one and returns the old
        // one, so the registration below attaches to this instance. Putting the old one back stops
        // views built afterwards from registering here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        textViewPergunta = ((TextView) hasViews.findViewById(R.id.textViewPergunta));
    }

}
