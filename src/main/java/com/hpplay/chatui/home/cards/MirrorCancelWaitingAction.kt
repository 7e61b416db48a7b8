/*
 * A click handler for cancelling the wait. It reports the click to analytics, then sends a reset
 * event through the given callback.
 */
package com.hpplay.chatui.home.cards

import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter
import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.UiEvent

/** 取消等待:上报点击并发送复位事件。 */
internal class MirrorCancelWaitingAction(
    private val onEvent: (UiEvent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // The report runs first, so the click is logged before the reset is handled.
        EventReporter.getInstance().report("mirror_castcard", "镜像控制卡", "click", "cancel_waiting", null)
        onEvent(UiEvent.Reset.instance)
    }
}
