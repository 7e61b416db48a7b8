package com.hpplay.chatui.videocast

import com.bytedance.sdk.commonsdk.biz.proguard.video.b
import com.bytedance.sdk.commonsdk.biz.proguard.video.c

private class DeviceConfirmAction(
    private val onConfirm: (b, c) -> Unit,
    private val item: b,
    private val selectedItem: androidx.compose.runtime.MutableState<b?>
) : (b, c) -> Unit {
    override fun invoke(p1: b, p2: c) {
        onDeviceConfirmed(p1, p2)
    }
    fun onDeviceConfirmed(model: b, platform: c) {
        // Selection is cleared before onConfirm runs; onConfirm receives the item captured at
        // construction with the given platform.
        com.hpplay.chatui.videocast.setSelectedItem(selectedItem, null)
        onConfirm(item, platform)
    }
}
