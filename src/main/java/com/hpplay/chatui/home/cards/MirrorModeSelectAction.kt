/*
 * A mode-selection callback that turns the chosen mirror mode into a mode-changed event carrying
 * that mode's action value.
 */
package com.hpplay.chatui.home.cards

import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.UiEvent
import com.hpplay.chatui.cast.MirrorMode

/** 切换镜像模式:以所选模式的 action 发出事件。 */
internal class MirrorModeSelectAction(
    private val onEvent: (UiEvent) -> Unit,
) : (MirrorMode) -> Unit {
    override fun invoke(mode: MirrorMode) {
        onEvent(UiEvent.MirrorModeChanged(mode.action))
    }
}
