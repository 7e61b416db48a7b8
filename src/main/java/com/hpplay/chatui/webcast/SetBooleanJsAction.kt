package com.hpplay.chatui.webcast

import android.webkit.WebView
import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastInjectJs
import com.hpplay.sdk.source.api.IWebViewAction

/** Runs the mute-phone JS for the given flag on the WebView. */
class SetBooleanJsAction(private val enabled: Boolean) : IWebViewAction {
    override fun run(webview: WebView) {
        // No result callback is passed, so the script's return value is ignored.
        webview.evaluateJavascript(WebCastInjectJs.getMutePhoneJs(enabled), null)
    }
}
