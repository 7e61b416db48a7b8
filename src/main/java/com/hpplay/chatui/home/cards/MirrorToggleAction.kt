/*
 * A switch callback that forwards the toggled value unchanged as a MirrorH265Changed event.
 */
package com.hpplay.chatui.home.cards

import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.UiEvent

internal class MirrorToggleAction(
    private val onEvent: (UiEvent) -> Unit,
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        onEvent(UiEvent.MirrorH265Changed(enabled))
    }
}
