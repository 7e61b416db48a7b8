/*
 * Reports each voice agent event as a custom event under a fixed page name and title; runCatching
 * catches anything the reporter throws, so the caller never sees it.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.analytics

import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter

/**
 * 语音助手埋点：事件名作为 action，以 custom 类型上报。
 */
object EventTracker {
    private const val PAGE = "voice_agent"
    private const val PAGE_TITLE = "语音助手"

    fun track(event: String, props: Map<String, Any?> = emptyMap()) {
        // 上报失败不影响语音流程
        runCatching {
            EventReporter.getInstance().report(PAGE, PAGE_TITLE, EventReporter.TYPE_CUSTOM, event, props)
        }
    }
}
