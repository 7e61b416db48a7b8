/*
 * Turns a MirrorMode selection into a MirrorModeChanged UI event that carries the mode's action
 * value, and hands it to onEvent.
 */
package com.hpplay.chatui.home

import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.UiEvent
import com.hpplay.chatui.cast.MirrorMode

internal class MirrorModeAction(
    private val onEvent: (UiEvent) -> Unit,
) : (MirrorMode) -> Unit {
    override fun invoke(mode: MirrorMode) {
        onEvent(UiEvent.MirrorModeChanged(mode.action))
    }

}
