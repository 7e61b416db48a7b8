/*
 * Event callback that first reports an optional named action, built from a tapped option and the
 * selected device id, and then forwards every event unchanged.
 */
package com.hpplay.chatui.home

import androidx.compose.runtime.MutableState
import com.bytedance.sdk.commonsdk.biz.proguard.guides.buildGuideEvent
import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.UiEvent

internal class EventHandler2(
    private val onEvent: (UiEvent) -> Unit,
    private val selectedDeviceId: MutableState<String>,
    private val onAction: ((String, Map<String, Any>) -> Unit)?,
) : (UiEvent) -> Unit {
    override fun invoke(ev: UiEvent) = handleEvent(ev)

    fun handleEvent(ev: UiEvent) {
        // Only UserTappedOption carries an action; every other event passes null to
        // buildGuideEvent.
        val action = (ev as? UiEvent.UserTappedOption)?.action
        buildGuideEvent(action, selectedDeviceId.value)?.let { (name, params) ->
            onAction?.invoke(name, params)
        }
        // Runs for every event, after the optional report.
        onEvent(ev)
    }
}
