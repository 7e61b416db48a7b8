/*
 * Replay click action: logs a replay event under doc_cast, then runs the supplied callback.
 */
package com.hpplay.chatui.home.cards

import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter

internal class ReplayReportAction(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        EventReporter.getInstance().report("doc_cast", "投文档控制卡", "click", "replay", null)
        callback()
    }
}
