/*
 * Wraps the UI event handler so that a Reload event first logs no_my_tv_click with how many added
 * devices are in view. Every event, Reload included, is then forwarded unchanged.
 */
package com.hpplay.chatui.home.cards

import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.UiEvent
import com.hpplay.common.MyLelinkServiceInfo

internal class DeviceEventTracker(
    private val addedDevices: List<MyLelinkServiceInfo>,
    private val onEvent: (UiEvent) -> Unit
) : (UiEvent) -> Unit {
    override fun invoke(event: UiEvent) = onTrackedEvent(event)

    private fun onTrackedEvent(event: UiEvent) {
        if (event == UiEvent.Reload) {
            trackEvent(
                "no_my_tv_click", mapOf("device_count_visible" to addedDevices.size)
            )
        }
        onEvent(event)
    }
}
