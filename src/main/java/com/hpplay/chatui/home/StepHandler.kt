/*
 * Step-change callback that reports the transition, records any String answer found in its extras,
 * and then stores the new step.
 */
package com.hpplay.chatui.home

import androidx.compose.runtime.MutableState
import com.bytedance.sdk.commonsdk.biz.proguard.guides.stepTransitionEvent
import com.hpplay.chatui.home.cards.NrStep

internal class StepHandler(
    private val step: MutableState<NrStep>,
    private val onEvent: ((String, Map<String, Any>) -> Unit)?,
    private val answer: MutableState<String>,
) : (NrStep) -> Unit {
    override fun invoke(next: NrStep) = handleStep(next)

    fun handleStep(next: NrStep) {
        // This must run before step.value changes, because the transition needs the old step.
        stepTransitionEvent(step.value, next)?.let { (actionName, extras) ->
            (extras["answer"] as? String)?.let { answer.value = it }
            onEvent?.invoke(actionName, extras)
        }
        step.value = next
    }
}
