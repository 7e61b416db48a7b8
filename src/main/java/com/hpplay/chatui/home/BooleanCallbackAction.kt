/*
 * Adapts a Boolean callback to the UI event stream by wrapping each value in a MirrorH265Changed
 * event passed to onEvent.
 */
package com.hpplay.chatui.home

import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.UiEvent

internal class BooleanCallbackAction(
    private val onEvent: (UiEvent) -> Unit,
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        onEvent(UiEvent.MirrorH265Changed(enabled))
    }

}
