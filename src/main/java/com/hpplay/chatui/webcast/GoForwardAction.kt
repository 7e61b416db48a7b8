package com.hpplay.chatui.webcast

import android.webkit.WebView
import com.hpplay.sdk.source.api.IWebViewAction

/** Goes forward in WebView history after clearing the back-navigation state. */
class GoForwardAction : IWebViewAction {
    override fun run(webview: WebView) {
        if (webview.canGoForward()) {
            // Cleared only when a forward step will happen. Otherwise the state is left untouched.
            WebCastManager.getBackNavState().value = null
            webview.goForward()
        }
    }
}
