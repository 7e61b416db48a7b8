/*
 * Turns a selected MirrorMode into a UiEvent.MirrorModeChanged that carries the mode's action, and
 * sends it to onEvent.
 */
package com.hpplay.chatui.home

import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.UiEvent
import com.hpplay.chatui.cast.MirrorMode

private class MirrorModeHandler(private val onEvent: (UiEvent) -> Unit) : (MirrorMode) -> Unit {
    override fun invoke(mode: MirrorMode) {
        onModeSelected(mode)
    }

    private fun onModeSelected(mode: MirrorMode) {
        onEvent(UiEvent.MirrorModeChanged(mode.action))
    }
}
