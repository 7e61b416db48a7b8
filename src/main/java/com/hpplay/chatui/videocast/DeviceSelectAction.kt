package com.hpplay.chatui.videocast

import com.bytedance.sdk.commonsdk.biz.proguard.video.b

private class DeviceSelectAction(
    private val selectedItem: androidx.compose.runtime.MutableState<b?>
) : (b) -> Unit {
    override fun invoke(item: b) {
        onDeviceSelected(item)
    }
    fun onDeviceSelected(item: b) {
        // Only records the item as selected; nothing is confirmed or cast here.
        com.hpplay.chatui.videocast.setSelectedItem(selectedItem, item)
    }
}
