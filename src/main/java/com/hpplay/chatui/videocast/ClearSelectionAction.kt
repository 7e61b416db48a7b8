package com.hpplay.chatui.videocast

import com.bytedance.sdk.commonsdk.biz.proguard.video.b

private class ClearSelectionAction(
    private val selectedItem: androidx.compose.runtime.MutableState<b?>
) : () -> Unit {
    override fun invoke() {
        // Resets selectedItem to null, the same state a confirmed device leaves behind.
        com.hpplay.chatui.videocast.setSelectedItem(selectedItem, null)
    }
}
