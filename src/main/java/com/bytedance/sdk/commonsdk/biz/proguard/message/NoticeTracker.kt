/*
 * Reports message-centre analytics events: each public method picks a page name, event type, ID
 * and parameter map and forwards them through trackEvent to the EventReporter singleton. Entry
 * events use page "notice_entry" and list events use "notice_list".
 */
package com.bytedance.sdk.commonsdk.biz.proguard.message

import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter
import com.hpplay.happycast.model.entity.MessageInfo

object NoticeTracker {

    private fun trackEvent(
        pageName: String,
        pageCn: String,
        eventType: String,
        eventId: String,
        eventParam: Map<String, Any>?
    ) {
        // All events pass through here, so any change in reporting applies to every tracker call.
        EventReporter.getInstance().report(
            pageName,
            pageCn,
            eventType,
            eventId,
            eventParam
        )
    }

    // 侧边栏 · 消息中心入口点击
    fun trackNoticeEntryClick(hasUnread: Boolean) {
        trackEvent(
            "notice_entry",
            "侧边栏·消息中心入口",
            eventType = "click",
            eventId = "",
            eventParam = mapOf("has_unread" to hasUnread)
        )
    }

    // 消息中心入口曝光
    fun trackNoticeEntryView(hasUnread: Boolean) {
        // The entry view differs from the entry click only in eventType and eventId.
        trackEvent(
            "notice_entry",
            "侧边栏·消息中心入口",
            eventType = "page_view",
            eventId = "view",
            eventParam = mapOf("has_unread" to hasUnread)
        )
    }

    // 点击单条通知
    fun trackNoticeTap(message: MessageInfo, position: Int) {
        trackEvent(
            "notice_list",
            "",
            eventType = "click",
            eventId = "tap_notice",
            eventParam = mapOf(
                "notice_id" to message.msgId.toString(),
                "is_read" to (message.messageStatus == 2),
                "position" to position
            )
        )
    }

    // 返回
    fun trackBackClick() {
        trackEvent(
            "notice_list",
            "",
            eventType = "click",
            eventId = "back",
            eventParam = null
        )
    }

}
