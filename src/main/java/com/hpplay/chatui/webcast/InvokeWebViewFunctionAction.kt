package com.hpplay.chatui.webcast

import android.webkit.WebView
import com.hpplay.sdk.source.api.IWebViewAction

/** Wraps an arbitrary [WebView] lambda as an [IWebViewAction]. */
class InvokeWebViewFunctionAction(private val action: (WebView) -> Unit) : IWebViewAction {
    /**
     * Exceptions from the lambda propagate to the caller of run.
     */
    override fun run(webview: WebView) { action(webview) }
}
