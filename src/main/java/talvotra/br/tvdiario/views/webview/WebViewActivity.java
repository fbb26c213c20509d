/*
 * Shows the page named by the urlWebView extra in a WebView. A loading spinner is hidden once the
 * WebView reports that a page has finished.
 */
package talvotra.br.tvdiario.views.webview;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import talvotra.br.tvdiario.R;

@EActivity(R.layout.webview_fragment)
public class WebViewActivity extends AppCompatActivity {

    @ViewById(R.id.webView)
    WebView webView;

    @Extra
    String urlWebView;

    @ViewById(R.id.loadingWebView)
    ProgressBar progressBar;

    @AfterViews
    public void afterViews() {

        webView.loadUrl(urlWebView);

        // Setting a WebViewClient keeps followed links inside this WebView. onPageFinished only
        // ever hides the spinner, so it stays hidden for later pages.
        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {

                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
