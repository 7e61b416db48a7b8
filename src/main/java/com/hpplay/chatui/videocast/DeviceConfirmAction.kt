/*
 * Handles confirming a device: clears the shared selection, then passes onConfirm the ModelItem
 * captured at construction together with the PlatformInfo it was given.
 */
package com.hpplay.chatui.videocast

import com.bytedance.sdk.commonsdk.biz.proguard.video.ModelItem
import com.bytedance.sdk.commonsdk.biz.proguard.video.PlatformInfo

private class DeviceConfirmAction(
    private val onConfirm: (ModelItem, PlatformInfo) -> Unit,
    private val item: ModelItem,
    private val selectedItem: androidx.compose.runtime.MutableState<ModelItem?>
) : (ModelItem, PlatformInfo) -> Unit {
    override fun invoke(p1: ModelItem, p2: PlatformInfo) {
        onDeviceConfirmed(p1, p2)
    }
    fun onDeviceConfirmed(model: ModelItem, platform: PlatformInfo) {
        // The selection is cleared before onConfirm runs, so the callback already sees a null
        // selection.
        com.hpplay.chatui.videocast.setSelectedItem(selectedItem, null)
        onConfirm(item, platform)
    }
}
