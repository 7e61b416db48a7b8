/*
 * A pause callback that sends a tapped-option event with the "mirror:pause" key, without an
 * analytics report.
 */
package com.hpplay.chatui.home.cards

import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.UiEvent

/** 暂停镜像。 */
internal class MirrorPauseAction(
    private val onEvent: (UiEvent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onEvent(UiEvent.UserTappedOption("mirror:pause"))
    }
}
