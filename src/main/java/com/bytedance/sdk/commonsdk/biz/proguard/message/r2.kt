package com.bytedance.sdk.commonsdk.biz.proguard.message

/**
 * Reports a tap on the message centre entry, with whether it showed unread messages; see
 * [NoticeTracker].
 */
object r2 {
    @JvmStatic
    fun b(hasUnread: Boolean) {
        NoticeTracker.trackNoticeEntryClick(hasUnread)
    }
}
