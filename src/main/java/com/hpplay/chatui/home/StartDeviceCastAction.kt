/*
 * Invoking requires the held UiEvent to be MirrorH265Changed, or else the cast throws; its enable
 * flag goes to selectH265ForRestart.
 */
package com.hpplay.chatui.home

import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.UiEvent
import com.hpplay.chatui.cast.LelinkMirrorManager

/** 为重启投屏选定 H265 编码开关。 */
private class StartDeviceCastAction(
    private val event: UiEvent,
) : () -> Unit {
    override fun invoke() {
        LelinkMirrorManager.selectH265ForRestart((event as UiEvent.MirrorH265Changed).enable)
    }
}
