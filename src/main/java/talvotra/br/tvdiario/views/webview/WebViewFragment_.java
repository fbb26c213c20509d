/*
 * Sets up the web page fragment: its URL argument, its web view and progress bar, and a builder
 * that packs the URL into the arguments. onCreate registers on its own notifier and reads the
 * arguments before the parent's onCreate. Each created view then fires the notifier, which binds
 * the two views and calls afterViews.
 */
package talvotra.br.tvdiario.views.webview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import talvotra.br.tvdiario.R;

/**
 * Generated subclass of the web-page fragment; the URL comes in the argument "urlWebView".
 */
public final class WebViewFragment_
    extends WebViewFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    public static final String URL_WEB_VIEW_ARG = "urlWebView";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers on whichever notifier is current, so this fragment's own notifier is
        // swapped in around init_ and the parent's onCreate, and the previous one is restored
        // after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View findViewById(int id) {
        // contentView_ is set only between onCreateView and onDestroyView, and lookups outside
        // that span return null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // When the parent supplies no view, webview_fragment is inflated with attachToRoot false,
        // and the fragment manager adds it to the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.webview_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment can serve as HasViews here because contentView_ is set by now. afterViews
        // therefore runs for each new view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static WebViewFragment_.FragmentBuilder_ builder() {
        return new WebViewFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        webView = ((WebView) hasViews.findViewById(R.id.webView));
        progressBar = ((ProgressBar) hasViews.findViewById(R.id.loadingWebView));
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // With no arguments, or without the key, urlWebView keeps its value.
        if (args_!= null) {
            if (args_.containsKey(URL_WEB_VIEW_ARG)) {
                urlWebView = args_.getString(URL_WEB_VIEW_ARG);
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<WebViewFragment_.FragmentBuilder_, WebViewFragment>
    {


        @Override
        public WebViewFragment build() {
            WebViewFragment_ fragment_ = new WebViewFragment_();
            // onCreate later reads the URL back from these arguments through
            // injectFragmentArguments_.
            fragment_.setArguments(args);
            return fragment_;
        }

        public WebViewFragment_.FragmentBuilder_ urlWebView(String urlWebView) {
            args.putString(URL_WEB_VIEW_ARG, urlWebView);
            return this;
        }

    }

}
