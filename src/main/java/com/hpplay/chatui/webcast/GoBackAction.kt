package com.hpplay.chatui.webcast

import android.webkit.WebView
import com.hpplay.sdk.source.api.IWebViewAction

/** Goes back in WebView history after clearing the back-navigation state. */
class GoBackAction : IWebViewAction {
    override fun run(webview: WebView) {
        if (webview.canGoBack()) {
            // Cleared only when a back step will happen. Otherwise the state is left untouched.
            WebCastManager.getBackNavState().value = null
            webview.goBack()
        }
    }
}
