package com.hpplay.component.common.screencupture;

import android.webkit.WebView;

/**
 * An action run on the web view of a web presentation.
 */
public interface IWebViewAction {
    void run(WebView webView);
}
