package com.bytedance.sdk.commonsdk.biz.proguard.track

import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter

/**
 * Clicks on the mirror control card shown in the chat, reported under the chat card's page.
 */
object ChatMirrorTracker {
    private const val PAGE = "chat_mirrorcard"
    private const val TITLE = "对话镜像控制卡"

    /** [targetState] is the state switched to: "pause" or "resume". */
    fun trackPauseToggle(targetState: String) {
        EventReporter.getInstance().report(PAGE, TITLE, "click", "pause_toggle", mapOf("target_state" to targetState))
    }

    fun trackStopCast() {
        EventReporter.getInstance().report(PAGE, TITLE, "click", "stop", null)
    }

    fun trackMoreSettings() {
        EventReporter.getInstance().report(PAGE, TITLE, "click", "more_settings", null)
    }
}
