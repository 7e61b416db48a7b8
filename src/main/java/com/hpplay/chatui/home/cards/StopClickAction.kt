/*
 * Click handler for the stop button: it reports a doc_cast click tagged stop, then sets the
 * stopped state to true through setStopped.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.runtime.MutableState
import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter

/** 停止按钮回调。 */
internal class StopClickAction(
    private val stopped: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        EventReporter.getInstance().report("doc_cast", "\u6295\u6587\u6863\u63a7\u5236\u5361", "click", "stop", null)
        setStopped(stopped, true)
    }
}
