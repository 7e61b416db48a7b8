/*
 * A WebView action that removes focus from the page's currently focused element.
 */
package com.hpplay.chatui.webcast

import android.webkit.WebView
import com.hpplay.sdk.source.api.IWebViewAction

/** Blurs the document's active element. */
class BlurActiveElementAction : IWebViewAction {
    override fun run(webview: WebView) {
        // The script does nothing when no element is focused.
        webview.evaluateJavascript(
            "(function(){var el=document.activeElement; if(el&&el.blur){el.blur();}})();",
            null
        )
    }
}
