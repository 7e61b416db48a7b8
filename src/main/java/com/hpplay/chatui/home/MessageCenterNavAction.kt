package com.hpplay.chatui.home

import com.bytedance.sdk.commonsdk.biz.proguard.message.NoticeTracker

internal class MessageCenterNavAction(
    private val unread: Boolean,
    private val onNavigate: (DrawerDest) -> Unit,
) : () -> Unit {
    /**
     * NoticeTracker.trackNoticeEntryClick gets the unread flag before onNavigate runs, in that order.
     */
    override fun invoke() {
        NoticeTracker.trackNoticeEntryClick(unread)
        onNavigate(DrawerDest.MESSAGE_CENTER)
    }
}
