/*
 * Stores a selected ModelItem in the shared selection state; invoke only forwards to
 * onDeviceSelected, which writes it through setSelectedItem.
 */
package com.hpplay.chatui.videocast

import com.bytedance.sdk.commonsdk.biz.proguard.video.ModelItem

private class DeviceSelectAction(
    private val selectedItem: androidx.compose.runtime.MutableState<ModelItem?>
) : (ModelItem) -> Unit {
    override fun invoke(item: ModelItem) {
        onDeviceSelected(item)
    }
    fun onDeviceSelected(item: ModelItem) {
        com.hpplay.chatui.videocast.setSelectedItem(selectedItem, item)
    }
}
