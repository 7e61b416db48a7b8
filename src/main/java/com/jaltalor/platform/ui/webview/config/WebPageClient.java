package com.jaltalor.platform.ui.webview.config;

import android.webkit.WebView;

import com.jaltalor.platform.ui.activity.WebViewActivity;

/**
 * 网页页面的生命周期回调，由{@link WebViewActivity}驱动
 */
public interface WebPageClient {
    void onPageAttach(WebViewActivity activity, WebView webView);

    void onPageStart();

    /**
     * @return true when the client handled the url itself
     */
    boolean shouldOverrideUrl(WebView webView, String url);

    void onPageFinished(WebView webView, String url);

    void onPageError();

    void onResume();

    void onPause();

    void onDestroy();
}
