package com.hpplay.chatui.videocast

import com.bytedance.sdk.commonsdk.biz.proguard.video.b

private class DeviceClickAction(
    private val selectedItem: androidx.compose.runtime.MutableState<b?>
) : (b) -> Unit {
    override fun invoke(item: b) {
        onDeviceClicked(item)
    }
    fun onDeviceClicked(item: b) {
        // Same effect as DeviceSelectAction: the clicked item becomes the current selection.
        com.hpplay.chatui.videocast.setSelectedItem(selectedItem, item)
    }
}
