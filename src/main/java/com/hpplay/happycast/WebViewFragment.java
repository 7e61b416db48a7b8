/*
 * Shows a web page inside a host activity and reports page and scroll events to that host. The
 * host is picked up in onAttach only if the activity implements WebViewCallback; otherwise every
 * event is dropped quietly. onCreateView builds the WebView, attaches the page client and scroll
 * listener, then reads the arguments and starts the load. The public helpers all work on that one
 * WebView, so they may only be called between onCreateView and onDestroyView.
 */
package com.hpplay.happycast;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hpplay.happycast.bean.WebViewItemBean;
import com.hpplay.happycast.sqlite.LocalWebviewDBHelperManager;

/**
 * The older web page's browser: loads the "url" argument, tells its host when a page starts and
 * finishes, keeps each finished page in the history table named by "tablename", and asks the host
 * to slide its bar away while the page scrolls down and back when it scrolls up.
 */
public class WebViewFragment extends Fragment {

    /**
     * Implemented by the host activity; each method runs on the main thread from WebView or view
     * callbacks.
     */
    public interface WebViewCallback {
        void onPageStarted(WebView view);

        void onPageFinished(WebView view);

        void hideWebViewContainer();

        void showWebViewContainer();
    }

    private WebView webView;
    /**
     * Stays null when the host does not implement WebViewCallback, so every use below checks it
     * first.
     */
    private WebViewCallback callback;
    /**
     * Set from the arguments in onCreateView; an empty or missing value turns off history saving.
     */
    private String tableName;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface still gets the page, just without
        // callbacks.
        if (context instanceof WebViewCallback) {
            callback = (WebViewCallback) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for any url not starting with "http" (for example a "tel:" or app
                // scheme) stops the view from loading it, and nothing else handles it. http and
                // https links load in place.
                return !url.startsWith("http");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (callback != null) {
                    callback.onPageStarted(view);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Each finished load with both a table name and a url is passed to
                // addWebViewHistory, reloads included; whether repeats are stored depends on that
                // manager.
                if (!TextUtils.isEmpty(tableName) && !TextUtils.isEmpty(url)) {
                    WebViewItemBean bean = new WebViewItemBean();
                    bean.setTitle(view.getTitle());
                    bean.setUrl(url);
                    LocalWebviewDBHelperManager.getInstance().addWebViewHistory(bean, tableName);
                }
                if (callback != null) {
                    callback.onPageFinished(view);
                }
            }
        });
        // Direction is judged only from the vertical change. Going from scrollY 250 to 300 hides
        // the host's bar, and going from 300 to 250 shows it.
        webView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // A purely horizontal scroll leaves scrollY unchanged and is ignored.
                if (callback == null || scrollY == oldScrollY) {
                    return;
                }
                if (scrollY > oldScrollY) {
                    callback.hideWebViewContainer();
                } else {
                    callback.showWebViewContainer();
                }
            }
        });
        Bundle args = getArguments();
        if (args != null) {
            // tableName is read before loadUrl so that the first onPageFinished can already save
            // the page.
            tableName = args.getString("tablename");
            String url = args.getString("url");
            // Without a url the view stays blank until the host calls getWebView().loadUrl itself.
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
        }
        return webView;
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * Returns null while no page has loaded yet.
     */
    public String getCurrentUrl() {
        return webView.getUrl();
    }

    /** Goes one page back; false when there is none. */
    public boolean goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void reload() {
        webView.reload();
    }

    @Override
    public void onDestroyView() {
        // After this point webView still refers to a destroyed view, so the helpers above must not
        // be called.
        webView.destroy();
        super.onDestroyView();
    }
}
