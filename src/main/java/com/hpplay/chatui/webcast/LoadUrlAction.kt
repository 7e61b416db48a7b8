package com.hpplay.chatui.webcast

import android.webkit.WebView
import com.hpplay.sdk.source.api.IWebViewAction

/** Loads a URL in the WebView. */
class LoadUrlAction(private val url: String) : IWebViewAction {
    /**
     * The URL is passed on unchanged. No check or encoding happens here.
     */
    override fun run(webview: WebView) { webview.loadUrl(url) }
}
