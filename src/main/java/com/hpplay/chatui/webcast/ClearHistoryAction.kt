/*
 * A WebView action that clears history and republishes back and forward availability to
 * WebCastManager's LiveData.
 */
package com.hpplay.chatui.webcast

import android.webkit.WebView
import com.hpplay.sdk.source.api.IWebViewAction

/** Clear WebView history and refresh canGoBack / canGoForward LiveData. */
class ClearHistoryAction : IWebViewAction {
    override fun run(webview: WebView) {
        webview.clearHistory()
        // Read after clearing so observers see the post-clear state, not stale values.
        WebCastManager.getCanGoBackLiveData().value = webview.canGoBack()
        WebCastManager.getCanGoForwardLiveData().value = webview.canGoForward()
    }
}
