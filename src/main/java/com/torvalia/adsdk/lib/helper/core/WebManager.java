/*
 * Drives an ad landing page in a web view. init turns on JavaScript and DOM storage, sends load
 * progress to the progress bar and page titles to the title bar, and makes the title bar's back
 * button step back through the page history or finish the activity. It then loads the URL. The web
 * view is kept so that the screen's resume, pause and destroy reach it, and once destroy has run
 * those calls do nothing. onActivityResult ignores its input.
 */
package com.torvalia.adsdk.lib.helper.core;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.torvalia.adsdk.lib.helper.interfaces.WebInterface;
import com.torvalia.ptgapi.widget.titlebar.PtgTitleBarWeb;
import com.torvalia.ptgapi.widget.web.AdvancedWebView;

/**
 * The ad landing page: loads the URL in the web view, shows the page title and the load progress,
 * and goes back in the page history before leaving the screen.
 */
public class WebManager implements WebInterface {
    /**
     * Set by init and cleared by destroy, so it is null before init and after destroy; each
     * lifecycle method checks for that.
     */
    private AdvancedWebView webView;

    @Override
    public void init(final Activity activity, final PtgTitleBarWeb titleBar, final AdvancedWebView webView,
                     final ProgressBar progress, String url) {
        this.webView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Any WebViewClient makes this view open the links it follows itself, rather than passing
        // them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progress != null) {
                    progress.setProgress(newProgress);
                    // Progress runs from 0 to 100. For example, 60 shows the bar at 60, and 100
                    // hides it until the next load reports progress below 100.
                    progress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (titleBar != null) {
                    titleBar.setTitle(title);
                }
            }
        });
        if (titleBar != null) {
            titleBar.setOnBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back first walks the page history, and the screen closes only when there is
                    // no earlier page.
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        activity.finish();
                    }
                }
            });
        }
        // A null URL is replaced by an empty string before loading.
        webView.loadUrl(url == null ? "" : url);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void resume() {
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void pause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void destroy() {
        if (webView != null) {
            webView.destroy();
            // Clearing the field turns a second destroy, and any later resume or pause, into
            // no-ops.
            webView = null;
        }
    }
}
