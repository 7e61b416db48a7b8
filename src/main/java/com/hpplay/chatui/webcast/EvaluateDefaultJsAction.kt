package com.hpplay.chatui.webcast

import android.webkit.WebView
import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastInjectJs
import com.hpplay.sdk.source.api.IWebViewAction

/** Runs the default focus JS on the WebView. */
class EvaluateDefaultJsAction : IWebViewAction {
    override fun run(webview: WebView) {
        // No callback is passed, so the focus script's result is never read.
        webview.evaluateJavascript(WebCastInjectJs.getFocusJs(), null)
    }
}
