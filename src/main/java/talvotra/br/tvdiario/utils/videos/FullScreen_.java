/*
 * Prepares FullScreen before it runs. onCreate puts this activity's notifier in place, registers
 * as its listener, copies the extras into url and stream, runs the parent's onCreate and restores
 * the old notifier. setContentView then loads activity_full_screen. Each setContentView overload
 * tells the listener, so onViewChanged binds the video and progress views and calls afterViews,
 * which starts loading the video.
 */
package talvotra.br.tvdiario.utils.videos;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.VideoView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import talvotra.br.tvdiario.R;

/**
 * Generated subclass: reads the "Url" and "stream" extras, sets activity_full_screen and binds its
 * views.
 */
public final class FullScreen_
    extends FullScreen
    implements OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public static final String URL_EXTRA = "Url";
    public static final String STREAM_EXTRA = "stream";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are read before any view is bound, so url and stream hold their values by the
        // time afterViews sets the video path.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Works after the notifier is restored because notifyViewChanged_ uses this activity's own
        // notifier field, not the static current one.
        setContentView(R.layout.activity_full_screen);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        notifyViewChanged_();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifyViewChanged_();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        notifyViewChanged_();
    }

    /**
     * Activity.findViewById is generic on this platform, so the notifier gets a HasViews that
     * delegates to the activity.
     */
    private void notifyViewChanged_() {
        onViewChangedNotifier_.notifyViewChanged(new HasViews() {
            @Override
            public View findViewById(int id) {
                return FullScreen_.this.findViewById(id);
            }
        });
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        videoFullScreen = ((VideoView) hasViews.findViewById(R.id.videoFullScreen));
        loadingFullScreen = ((ProgressBar) hasViews.findViewById(R.id.loadingFullScreen));
        // Must stay after both lookups, since afterViews calls methods on videoFullScreen and
        // would hit a null if moved up.
        afterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras bundle, url stays null and stream stays false.
        if (extras_ != null) {
            // A missing key leaves the field as it was, so an intent passed to setIntent without a
            // key keeps the earlier value.
            if (extras_.containsKey(URL_EXTRA)) {
                url = extras_.getString(URL_EXTRA);
            }
            if (extras_.containsKey(STREAM_EXTRA)) {
                stream = extras_.getBoolean(STREAM_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Only refreshes the fields; the path already given to the VideoView in afterViews is not
        // reloaded here.
        injectExtras_();
    }

}
