package com.hpplay.chatui.home

import com.bytedance.sdk.commonsdk.biz.proguard.message.r2

internal class MessageCenterNavAction(
    private val unread: Boolean,
    private val onNavigate: (DrawerDest) -> Unit,
) : () -> Unit {
    /**
     * r2.b gets the unread flag before onNavigate runs, in that order.
     */
    override fun invoke() {
        r2.b(unread)
        onNavigate(DrawerDest.MESSAGE_CENTER)
    }
}
