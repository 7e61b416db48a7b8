/*
 * Records a clicked ModelItem as the current selection; invoke only forwards to onDeviceClicked,
 * which writes that item into the shared state.
 */
package com.hpplay.chatui.videocast

import com.bytedance.sdk.commonsdk.biz.proguard.video.ModelItem

private class DeviceClickAction(
    private val selectedItem: androidx.compose.runtime.MutableState<ModelItem?>
) : (ModelItem) -> Unit {
    override fun invoke(item: ModelItem) {
        onDeviceClicked(item)
    }
    fun onDeviceClicked(item: ModelItem) {
        com.hpplay.chatui.videocast.setSelectedItem(selectedItem, item)
    }
}
