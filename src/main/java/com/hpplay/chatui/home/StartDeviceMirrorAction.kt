/*
 * Has the same precondition as StartDeviceCastAction: the event must be MirrorH265Changed. Its
 * enable flag is passed to persistH265.
 */
package com.hpplay.chatui.home

import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.UiEvent
import com.hpplay.chatui.cast.LelinkMirrorManager

/** 持久化 H265 编码开关。 */
private class StartDeviceMirrorAction(
    private val event: UiEvent,
) : () -> Unit {
    override fun invoke() {
        LelinkMirrorManager.persistH265((event as UiEvent.MirrorH265Changed).enable)
    }
}
