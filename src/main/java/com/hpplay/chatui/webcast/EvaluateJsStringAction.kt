package com.hpplay.chatui.webcast

import android.webkit.WebView
import com.hpplay.sdk.source.api.IWebViewAction

/** Runs the given JS on the WebView. */
class EvaluateJsStringAction(private val js: String) : IWebViewAction {
    /**
     * The callback is null, so any value the script returns is dropped.
     */
    override fun run(webview: WebView) { webview.evaluateJavascript(js, null) }
}
