package com.hpplay.chatui.webcast

import android.webkit.WebView
import com.hpplay.sdk.source.api.IWebViewAction

/** Runs a JS snippet on the WebView. */
class EvaluateJsCodeAction(private val js: String) : IWebViewAction {
    /**
     * Runs the snippet exactly as given, and its return value is discarded.
     */
    override fun run(webview: WebView) { webview.evaluateJavascript(js, null) }
}
