package com.hpplay.chatui.webcast

import android.webkit.WebView
import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastInjectJs
import com.hpplay.sdk.source.api.IWebViewAction

/** Enables wide viewport and overview mode, then injects the fit-zoom script. */
class EnableWideViewportAction : IWebViewAction {
    override fun run(webview: WebView) {
        try {
            // Any failure in these settings calls is swallowed, so the fit-zoom script below still
            // runs.
            webview.settings.useWideViewPort = true
            webview.settings.loadWithOverviewMode = true
        } catch (e: Throwable) { }
        // Passes no result callback, so the script's return value is dropped.
        webview.evaluateJavascript(WebCastInjectJs.getFitZoomJs(1920), null)
    }
}
