/*
 * A WebView action that reloads the page currently shown.
 */
package com.hpplay.chatui.webcast

import android.webkit.WebView
import com.hpplay.sdk.source.api.IWebViewAction

/** Reload current page. */
class ReloadAction : IWebViewAction {
    override fun run(webview: WebView) { webview.reload() }
}
