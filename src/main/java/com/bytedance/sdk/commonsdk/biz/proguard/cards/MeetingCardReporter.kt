/*
 * Sends meeting card analytics through the shared EventReporter singleton. Page views and clicks
 * both carry phase and meeting number.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter

/**
 * 会议卡埋点。通过项目现有 EventReporter 单例上报。
 *
 *   page_view / view  — 页面曝光
 *   click / <action>  — 点击事件
 *
 * 公共入参：phase、meeting_no。
 */
object MeetingCardReporter {

    /**
     * Builds the shared payload, so every event carries exactly these two keys.
     */
    private fun buildParams(phase: String, meetingNo: String): Map<String, Any> {
        return mapOf(
            "phase" to phase,
            "meeting_no" to meetingNo
        )
    }

    fun reportClick(action: String, phase: String, meetingNo: String) {
        // action is passed as the event name, so each kind of click is reported separately.
        EventReporter.getInstance()
            .report("meeting_card", "会议卡", "click", action, buildParams(phase, meetingNo))
    }

    fun reportPageView(phase: String, meetingNo: String) {
        EventReporter.getInstance()
            .report("meeting_card", "会议卡", "page_view", "view", buildParams(phase, meetingNo))
    }
}
