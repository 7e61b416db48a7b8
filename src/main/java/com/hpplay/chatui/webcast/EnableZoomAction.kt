/*
 * A WebView action that turns on pinch zoom without on-screen zoom buttons, then injects a
 * viewport script, logging settings before and after.
 */
package com.hpplay.chatui.webcast

import android.webkit.WebView
import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastInjectJs
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.sdk.source.api.IWebViewAction

/** Enables WebView zoom and injects the viewport script. */
class EnableZoomAction : IWebViewAction {
    override fun run(webview: WebView) {
        try {
            val settings = webview.settings
            // Logs the prior zoom settings so the log shows what this action changed.
            LePlayLog.i("WebCast", "webview zoom before: support=" + settings.supportZoom().toString() + " builtIn=" + settings.builtInZoomControls.toString() + " display=" + settings.displayZoomControls.toString())
            settings.setSupportZoom(true)
            settings.builtInZoomControls = true
            settings.displayZoomControls = false
            webview.evaluateJavascript(WebCastInjectJs.getViewportJs(), null)
            LePlayLog.i("WebCast", "webview zoom enabled")
        } catch (e: Throwable) {
            // Any failure in the settings or the script call is logged and not rethrown.
            LePlayLog.w("WebCast", "enableWebViewZoom fail: " + e.message)
        }
    }
}
