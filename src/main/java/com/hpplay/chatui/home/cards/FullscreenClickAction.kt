/*
 * Click handler for the fullscreen button: it reports a doc_cast click tagged fullscreen, with the
 * same fixed label as the change and stop buttons, then runs onFullscreen.
 */
package com.hpplay.chatui.home.cards

import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter

/** 全屏按钮回调。 */
internal class FullscreenClickAction(
    private val onFullscreen: () -> Unit
) : () -> Unit {
    override fun invoke() {
        EventReporter.getInstance().report("doc_cast", "\u6295\u6587\u6863\u63a7\u5236\u5361", "click", "fullscreen", null)
        onFullscreen()
    }
}
