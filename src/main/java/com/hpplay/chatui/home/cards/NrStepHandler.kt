/*
 * Moves the step state to a new step. It first reports the transition from the previous step when
 * stepTransitionEvent returns an event for that pair.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.runtime.MutableState
import com.bytedance.sdk.commonsdk.biz.proguard.cards.stepTransitionEvent

internal class NrStepHandler(
    private val curStep: MutableState<NrStep>,
    private val onEvent: ((String, Map<String, Any>) -> Unit)?,
    private val bubble: MutableState<String>
) : (NrStep) -> Unit {
    override fun invoke(step: NrStep) = onNrStep(step)

    private fun onNrStep(next: NrStep) {
        // The step is read before it is updated so that the transition pairs the old step with the
        // new one.
        val prev = curStep.getNrStep()
        val evt = stepTransitionEvent(prev, next)
        if (evt != null) {
            val analyticsExtras = evt.second
            (analyticsExtras["answer"] as? String)?.let { bubble.setStateText(it) }
            onEvent?.invoke(evt.first, analyticsExtras)
        }
        // The step is updated even when no event is produced or onEvent is null.
        curStep.setNrStep(next)
    }
}
