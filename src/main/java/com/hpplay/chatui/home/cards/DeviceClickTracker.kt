/*
 * Handles a tap on a device in the list. Unless that device is already the selected one, it logs a
 * device_list_click analytics event with the device's name, brand, list position and history flag.
 * It then sends UserSelectedDevice to the UI event handler.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.runtime.State
import com.bytedance.sdk.commonsdk.biz.proguard.device.DeviceBrandManager
import com.bytedance.sdk.commonsdk.biz.proguard.device.deviceKey
import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.UiEvent
import com.hpplay.common.MyLelinkServiceInfo

internal class DeviceClickTracker(
    private val onEvent: (UiEvent) -> Unit,
    private val selectedKey: State<String>
) : (MyLelinkServiceInfo, Int) -> Unit {
    /**
     * idx is the device's position in the list and is reported as "position".
     */
    override fun invoke(info: MyLelinkServiceInfo, idx: Int) = onDeviceClick(info, idx)

    private fun onDeviceClick(info: MyLelinkServiceInfo, idx: Int) {
        val key = info.deviceKey()
        // Clicking the already selected device does nothing
        if (selectedKey.readTextStateValue() == key) return
        // A null appId is looked up as an empty string.
        val brand = DeviceBrandManager.lookupBrandName(info.appId.orEmpty())
        trackEvent(
            "device_list_click",
            mapOf(
                "device_name" to info.deviceName,
                "brand" to brand,
                "position" to idx,
                "is_history" to info.isHistory
            )
        )
        onEvent(UiEvent.UserSelectedDevice(info))
    }
}
