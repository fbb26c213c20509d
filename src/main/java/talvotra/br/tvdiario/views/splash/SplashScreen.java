/*
 * Shows a sequence of full-screen banner ads, then opens the sidebar main screen and finishes
 * itself. After the views bind, a background device-token fetch and menu fetch start. One
 * UI-thread Handler drives two posted Runnables: one loads the next banner ID from the iterator
 * and the other opens the main screen after the overall timeout. The main screen opens on the
 * timeout, on a banner load failure or on the close button. Each of those paths removes whatever
 * callbacks are still pending. The token is sent on a background thread and stored in private
 * SharedPreferences on the UI thread.
 */
package talvotra.br.tvdiario.views.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.iid.InstanceID;

import java.util.Iterator;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.objetos.NotificationObject;
import talvotra.br.tvdiario.service.MenuService;
import talvotra.br.tvdiario.service.NotificationService;
import talvotra.br.tvdiario.utils.StaticObjectAnalytic;
import talvotra.br.tvdiario.utils.UsuarioUtils;
import talvotra.br.tvdiario.utils.splash.SplashUtil;
import talvotra.br.tvdiario.views.sidebar.SidebarActivity_;

@EActivity(R.layout.activity_splash_screen)
public class SplashScreen extends Activity {
    /**
     * Delays in milliseconds. With three IDs, banners start about 300, 2300 and 4300 ms after
     * afterViews, because each banner schedules the next one 2000 ms after it starts; the main
     * screen opens at 6000 ms.
     */
    static int SPLASH_DELAY = 300;
    static int BANNER_TIME_OUT = 2000;
    static int SPLASH_TIME_OUT = 6000;
    @Bean
    MenuService menuService;
    @ViewById
    ImageView imageSplash;
    @ViewById(R.id.relativeSplash)
    RelativeLayout relativeLayoutSplash;
    @ViewById(R.id.fecharSplash)
    ImageButton imageButtonCloseAd;
    /**
     * The most recently started banner, and the only one closeAdView destroys. It stays null until
     * the first banner runs.
     */
    PublisherAdView currentPublisherAdView;
    Handler handler;
    Runnable initMainActivityRunnable;
    Runnable initBannerLoading;
    /**
     * Shared by afterViews and startLoadingBanner, and advanced by one per banner.
     */
    Iterator<String> adUnitIds;
    PublisherAdView nextPublisherAdView;
    /**
     * Set on every path that opens the main screen, so that a late failure callback does not open
     * it again.
     */
    boolean isAlreadyClose = false;
    @Bean
    NotificationService notificationService;

    /**
     * Both pending callbacks are removed before opening the main screen so neither can start it a
     * second time; the flag, set whenever the main screen opens, stops a late load failure from
     * doing the same.
     */
    @Click(R.id.fecharSplash)
    public void fecharSplash() {
        UsuarioUtils.setGoogleAnalytics(this, new StaticObjectAnalytic(true, getClass().getName(), "Tela Banner", "Click para fechar Banner", "Vai pra tela Destaques", null));
        closeAdView();
        cancelBannerOpening();
        cancelMainOpening();
        isAlreadyClose = true;
        openMainActivity();
    }

    /**
     * Depends on imageButtonCloseAd being bound, so it must not run before the views exist.
     */
    void closeAdView() {
        if (currentPublisherAdView != null) {
            currentPublisherAdView.destroy();
        }
        imageButtonCloseAd.setVisibility(View.GONE);
    }

    void cancelBannerOpening() {
        handler.removeCallbacks(initBannerLoading);
    }

    void cancelMainOpening() {
        handler.removeCallbacks(initMainActivityRunnable);
    }

    /**
     * Runs on a worker thread; this class does not use its result.
     */
    @Background
    public void backGroundMenu() {
        menuService.fetchItensMenu();
    }

    @AfterViews
    public void afterViews() {
        // Runs in the background, so afterViews continues without waiting for the token.
        getDeviceIdFromGoogle(this);
        backGroundMenu();
        // Created here, so the cancel methods and onDestroy assume afterViews has already run.
        handler = new Handler();
        initMainActivityRunnable = new Runnable() {
            @Override
            public void run() {
                openMainActivity();
            }
        };
        initBannerLoading = new Runnable() {
            @Override
            public void run() {
                startLoadingBanner();
            }
        };
        // Banners are shown one after another; the main screen opens after the timeout regardless
        adUnitIds = SplashUtil.getInstance().getSplashIDs().iterator();
        if (adUnitIds.hasNext())
            openBanner(SPLASH_DELAY);
        handler.postDelayed(initMainActivityRunnable, SPLASH_TIME_OUT);
    }

    void openBanner(int delay) {
        handler.postDelayed(initBannerLoading, delay);
    }

    void openMainActivity() {
        // Set here as well, so the timeout path also marks the splash as closed.
        isAlreadyClose = true;
        startActivity(new Intent(getApplicationContext(), SidebarActivity_.class));
        // Removes the splash from the back stack, so Back does not return to it.
        finish();

    }

    void startLoadingBanner() {
        // next() cannot run past the end, because openBanner is only scheduled after hasNext
        // returns true.
        setBannerParams(adUnitIds.next());
        currentPublisherAdView = nextPublisherAdView;
        // Each new banner is added above the earlier ones in the same layout.
        relativeLayoutSplash.addView(nextPublisherAdView);
        nextPublisherAdView.loadAd(new PublisherAdRequest.Builder().build());
        nextPublisherAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.i("TESTE", "ERRO" + i);

                // A failure on any banner ends the whole splash rather than moving on to the next
                // ID.
                closeAdView();
                cancelBannerOpening();
                cancelMainOpening();
                if (!isAlreadyClose)
                    openMainActivity();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                imageButtonCloseAd.setVisibility(View.VISIBLE);
                // Raises the button above banner views that were added after it.
                imageButtonCloseAd.bringToFront();
            }
        });
        if (adUnitIds.hasNext())
            openBanner(BANNER_TIME_OUT);
    }

    void setBannerParams(String ad_unit_id) {
        nextPublisherAdView = new PublisherAdView(this);
        nextPublisherAdView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        nextPublisherAdView.setAdUnitId(ad_unit_id);
        // A fixed 320x548 dp slot.
        nextPublisherAdView.setAdSizes(new AdSize(320, 548));
    }

    @Override
    protected void onDestroy() {
        // Stops both Runnables from firing after the activity is destroyed.
        cancelMainOpening();
        cancelBannerOpening();
        super.onDestroy();
    }

    @Background
    public void getDeviceIdFromGoogle(Context context) {
        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            String token = instanceID.getToken("YOUR_GCM_SENDER_ID","GCM", null);

            saveSharedPreferencesDeviceID(this, token);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Background
    public void sendDeviceIdFirstTime(NotificationObject notificationObject) {
        notificationService.sendDeviceId(notificationObject);
    }

    /**
     * Runs on the UI thread. It hands the send back to a worker thread, then stores the token
     * under DEVICE_ID.
     */
    @UiThread
    public void saveSharedPreferencesDeviceID(Context context, String deviceId) {

        NotificationObject notificationObject = new NotificationObject(deviceId, getString(R.string.Android_string));
        sendDeviceIdFirstTime(notificationObject);

        SharedPreferences sharedPref = context.getSharedPreferences(
                "Devide_ID_shared", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("DEVICE_ID", deviceId);
        // apply writes to disk asynchronously and does not report failure.
        editor.apply();

    }
}
