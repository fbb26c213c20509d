/*
 * Builds the cell for one weekday in the schedule strip. The constructor registers the view with
 * its own notifier. build() inflates the cell layout once and binds the weekday label and the
 * "today" text. No threading is involved; everything runs on the caller's thread.
 */
package talvotra.br.tvdiario.views.programacao.ItemViews;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import talvotra.br.tvdiario.R;

public final class WeekDaysItemView_ extends WeekDaysItemView implements OnViewChangedListener {

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public WeekDaysItemView_(Context context) {
        super(context);
        init_();
    }

    public static WeekDaysItemView build(Context context) {
        WeekDaysItemView_ instance = new WeekDaysItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps repeated onFinishInflate calls from inflating and binding twice.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.fragment_programacao_itemview_weekdays, this);
            onViewChangedNotifier_.notifyViewChanged(new HasViews() {
                @Override
                public View findViewById(int id) {
                    return WeekDaysItemView_.this.findViewById(id);
                }
            });
        }
        // Runs after binding, so the base class already has both text fields.
        super.onFinishInflate();
    }

    private void init_() {
        // The swap only routes the registration to this cell's notifier, and the previous notifier
        // is restored at once.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        textViewHOJE = ((TextView) hasViews.findViewById(R.id.TextViewHOJE));
        textViewDiaDaSemana = ((TextView) hasViews.findViewById(R.id.weekday));
    }

}
