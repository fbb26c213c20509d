/*
 * Sets up the web page activity: the URL extra, the web view and progress bar, and an intent
 * builder that starts it. onCreate registers on its own notifier and reads the extras before the
 * parent's onCreate, then sets the layout. Every setContentView overload notifies, which binds the
 * two views and calls afterViews.
 */
package talvotra.br.tvdiario.views.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.ProgressBar;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import talvotra.br.tvdiario.R;

/**
 * Generated subclass of the web-page activity; the URL comes in the extra "urlWebView".
 */
public final class WebViewActivity_
    extends WebViewActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public static final String URL_WEB_VIEW_EXTRA = "urlWebView";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the parent's onCreate, so urlWebView is already read by then. Going through
        // the override makes afterViews run once the views are bound.
        setContentView(R.layout.webview_fragment);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies, so afterViews runs again whenever content is set, whichever
        // overload is used.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static WebViewActivity_.IntentBuilder_ intent(Context context) {
        return new WebViewActivity_.IntentBuilder_(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        webView = ((WebView) hasViews.findViewById(R.id.webView));
        progressBar = ((ProgressBar) hasViews.findViewById(R.id.loadingWebView));
        afterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras, or without the key, urlWebView keeps its value.
        if (extras_!= null) {
            if (extras_.containsKey(URL_WEB_VIEW_EXTRA)) {
                urlWebView = extras_.getString(URL_WEB_VIEW_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Reading the extras again keeps urlWebView in step with the newest intent set on the
        // activity.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<WebViewActivity_.IntentBuilder_>
    {


        public IntentBuilder_(Context context) {
            super(context, WebViewActivity_.class);
        }

        @Override
        public void startForResult(int requestCode) {
            // Only an Activity can start another activity for a result. From any other context the
            // activity starts plainly and requestCode is dropped.
            if (context instanceof Activity) {
                Activity activity = ((Activity) context);
                activity.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
        }

        public WebViewActivity_.IntentBuilder_ urlWebView(String urlWebView) {
            return super.extra(URL_WEB_VIEW_EXTRA, urlWebView);
        }

    }

}
