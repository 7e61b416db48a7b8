package com.hpplay.sdk.source.api;

import android.webkit.WebView;

/**
 * One step run on the web presentation's WebView, on its thread.
 */
public interface IWebViewAction extends com.hpplay.component.common.screencupture.IWebViewAction {
    void run(WebView webview);
}
