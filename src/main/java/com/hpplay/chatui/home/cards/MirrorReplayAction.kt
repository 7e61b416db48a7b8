/*
 * A replay click handler that logs the click to analytics, then sends a tapped-option event with
 * the "mirror:restart" key.
 */
package com.hpplay.chatui.home.cards

import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter
import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.UiEvent

/** 点击重播:上报点击并发送 mirror:restart。 */
internal class MirrorReplayAction(
    private val onEvent: (UiEvent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // The click is logged before dispatch, as in the cancel action.
        EventReporter.getInstance().report("mirror_castcard", "镜像控制卡", "click", "replay", null)
        onEvent(UiEvent.UserTappedOption("mirror:restart"))
    }
}
