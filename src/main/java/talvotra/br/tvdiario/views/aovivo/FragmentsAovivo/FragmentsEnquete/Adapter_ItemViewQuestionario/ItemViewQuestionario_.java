/*
 * Builds one answer row of the questionnaire. It inflates fragment_ao_vivo_enquete_questionario
 * into itself, then binds a TextView and an ImageView into the superclass fields. The constructor
 * registers the row with its private notifier. build() forces onFinishInflate, and that call
 * inflates the layout and fires the notifier, so onViewChanged fills both fields. Reuse of one row
 * keeps the same children, because the inflate step runs only once per instance.
 */
package talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.FragmentsEnquete.Adapter_ItemViewQuestionario;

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
public final class ItemViewQuestionario_ extends ItemViewQuestionario implements OnViewChangedListener {

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ItemViewQuestionario_(Context context) {
        super(context);
        init_();
    }

    public static ItemViewQuestionario build(Context context) {
        ItemViewQuestionario_ instance = new ItemViewQuestionario_(context);
        // A view created in code is never inflated from XML, so the framework never calls
        // onFinishInflate for it. Without this manual call the row would stay empty and both
        // fields null.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.fragment_ao_vivo_enquete_questionario, this);
            // View.findViewById is final here, so the notifier gets a HasViews that delegates to
            // this view.
            onViewChangedNotifier_.notifyViewChanged(new HasViews() {
                @Override
                public View findViewById(int id) {
                    return ItemViewQuestionario_.this.findViewById(id);
                }
            });
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If the layout lacks an id, findViewById returns null and that field is left null.
        textViewResposta = ((TextView) hasViews.findViewById(R.id.textViewopcoes));
        imageViewResposta = ((ImageView) hasViews.findViewById(R.id.imageViewResposta));
    }

}
