package com.hpplay.chatui.webcast

import android.webkit.WebView
import com.hpplay.sdk.source.api.IWebViewAction

/** Runs the given JS snippet on the WebView. */
class EvaluateJsSnippetAction(private val js: String) : IWebViewAction {
    /**
     * The snippet's result is discarded because no callback is passed.
     */
    override fun run(webview: WebView) { webview.evaluateJavascript(js, null) }
}
