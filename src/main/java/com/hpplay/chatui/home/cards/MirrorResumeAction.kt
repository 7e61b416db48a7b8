/*
 * A resume callback that sends a tapped-option event with the "mirror:resume" key, like the pause
 * action.
 */
package com.hpplay.chatui.home.cards

import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.UiEvent

/** 恢复镜像。 */
internal class MirrorResumeAction(
    private val onEvent: (UiEvent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onEvent(UiEvent.UserTappedOption("mirror:resume"))
    }
}
