/*
 * Wraps each Boolean toggle value in a UiEvent.MirrorH265Changed and sends it to onEvent.
 */
package com.hpplay.chatui.home

import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.UiEvent

private class ToggleHandler(private val onEvent: (UiEvent) -> Unit) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        onEvent(UiEvent.MirrorH265Changed(value))
    }
}
