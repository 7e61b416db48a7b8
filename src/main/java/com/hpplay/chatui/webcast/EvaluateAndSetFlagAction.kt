package com.hpplay.chatui.webcast

import android.webkit.WebView
import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastInjectJs
import com.hpplay.sdk.source.api.IWebViewAction

/** Runs the given JS, then the mute-phone JS for the given flag. */
class EvaluateAndSetFlagAction(private val js: String, private val patch: Boolean) : IWebViewAction {
    override fun run(webview: WebView) {
        webview.evaluateJavascript(js, null)
        // Queued after the caller's script, so the mute-phone script is evaluated second.
        webview.evaluateJavascript(WebCastInjectJs.getMutePhoneJs(patch), null)
    }
}
