/*
 * Wires the launcher screen around SplashScreen. onCreate fills menuService and
 * notificationService, runs the base onCreate, then sets activity_splash_screen, whose
 * notification binds three views, attaches the close click and calls afterViews.
 * saveSharedPreferencesDeviceID is posted to the main thread, while backGroundMenu,
 * getDeviceIdFromGoogle and sendDeviceIdFirstTime run their base bodies on BackgroundExecutor;
 * each of these four returns to its caller at once.
 */
package talvotra.br.tvdiario.views.splash;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.objetos.NotificationObject;
import talvotra.br.tvdiario.service.MenuService_;
import talvotra.br.tvdiario.service.NotificationService_;

/**
 * Generated subclass: the launcher activity. Beans are set before super.onCreate, the views,
 * the close click and afterViews right after setContentView.
 */
public final class SplashScreen_
    extends SplashScreen
    implements OnViewChangedListener
{

    /**
     * Holds this activity's onViewChanged registration and is notified from each setContentView
     * overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Main-looper handler that moves saveSharedPreferencesDeviceID onto the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    /**
     * Activity.findViewById is generic on this platform, so the notifier gets this small HasViews.
     */
    private final HasViews hasViews_ = new HasViews() {
        @Override
        public View findViewById(int id) {
            return SplashScreen_.this.findViewById(id);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers while this notifier is current; the previous one is restored before
        // setContentView triggers the binding.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Bound views and afterViews thus come after the base onCreate.
        setContentView(R.layout.activity_splash_screen);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        menuService = MenuService_.getInstance_(this);
        notificationService = NotificationService_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Passes hasViews_ rather than this, since this class does not implement HasViews.
        onViewChangedNotifier_.notifyViewChanged(hasViews_);
    }

    @Override
    public void setContentView(View view, LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(hasViews_);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(hasViews_);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Missing ids leave these fields null; the close button's listener below is attached only
        // when its view was found.
        imageButtonCloseAd = ((ImageButton) hasViews.findViewById(R.id.fecharSplash));
        imageSplash = ((ImageView) hasViews.findViewById(R.id.imageSplash));
        relativeLayoutSplash = ((RelativeLayout) hasViews.findViewById(R.id.relativeSplash));
        if (imageButtonCloseAd!= null) {
            imageButtonCloseAd.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SplashScreen_.this.fecharSplash();
                }

            }
            );
        }
        // Runs once all three views are bound and the close listener is set.
        afterViews();
    }

    @Override
    public void saveSharedPreferencesDeviceID(final Context context, final String deviceId) {
        // Queued on the main looper, so the save runs after this call returns even when called on
        // the UI thread; context and deviceId are final so the Runnable can capture them.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                SplashScreen_.super.saveSharedPreferencesDeviceID(context, deviceId);
            }

        }
        );
    }

    @Override
    public void backGroundMenu() {
        // Runs the base backGroundMenu off the main thread with zero delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    SplashScreen_.super.backGroundMenu();
                } catch (final Throwable e) {
                    // Any failure is passed to the default uncaught exception handler together
                    // with the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void getDeviceIdFromGoogle(final Context context) {
        // Same background pattern; the context is captured for use on the worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    SplashScreen_.super.getDeviceIdFromGoogle(context);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void sendDeviceIdFirstTime(final NotificationObject notificationObject) {
        // Same background pattern for sending notificationObject; the caller does not wait for the
        // send.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    SplashScreen_.super.sendDeviceIdFirstTime(notificationObject);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
