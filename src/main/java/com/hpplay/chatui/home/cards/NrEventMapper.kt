/*
 * Routes UI events either to analytics or on to the UI handler. buildGuideEvent builds a guide
 * event from the tapped option text and the current bubble text. Only events it maps are reported.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.runtime.MutableState
import com.bytedance.sdk.commonsdk.biz.proguard.cards.buildGuideEvent
import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.UiEvent

internal class NrEventMapper(
    private val onEvent: ((String, Map<String, Any>) -> Unit)?,
    private val onUiEvent: (UiEvent) -> Unit,
    private val bubble: MutableState<String>
) : (UiEvent) -> Unit {
    override fun invoke(ev: UiEvent) = onNrEvent(ev)

    private fun onNrEvent(ev: UiEvent) {
        // For any event other than UserTappedOption the text is null, but buildGuideEvent is still
        // called with it.
        val t = (ev as? UiEvent.UserTappedOption)?.text
        val evt = buildGuideEvent(text = t, answerBubble = bubble.getStateText())
        // Events that map to a guide event are reported instead of being forwarded
        if (evt != null) {
            val analyticsExtras = evt.second
            // When onEvent is null, a mapped event is dropped rather than passed to onUiEvent.
            onEvent?.invoke(evt.first, analyticsExtras)
        } else onUiEvent(ev)
    }
}
