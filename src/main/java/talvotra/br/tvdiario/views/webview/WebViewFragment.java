/*
 * Fragment version of the web page screen: it loads the urlWebView argument into a WebView and
 * hides the loading spinner when a page finishes.
 */
package talvotra.br.tvdiario.views.webview;

import android.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

import talvotra.br.tvdiario.R;

@EFragment(R.layout.webview_fragment)
public class WebViewFragment extends Fragment {

    @ViewById(R.id.webView)
    WebView webView;

    @FragmentArg
    String urlWebView;

    @ViewById(R.id.loadingWebView)
    ProgressBar progressBar;

    @AfterViews
    public void afterViews() {

        webView.loadUrl(urlWebView);

        // With a WebViewClient set, links load in this WebView. Nothing here shows the spinner
        // again once it is hidden.
        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {

                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
