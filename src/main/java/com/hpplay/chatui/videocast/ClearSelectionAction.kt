/*
 * Clears the shared selection by writing null into the held ModelItem state through
 * setSelectedItem.
 */
package com.hpplay.chatui.videocast

import com.bytedance.sdk.commonsdk.biz.proguard.video.ModelItem

private class ClearSelectionAction(
    private val selectedItem: androidx.compose.runtime.MutableState<ModelItem?>
) : () -> Unit {
    override fun invoke() {
        com.hpplay.chatui.videocast.setSelectedItem(selectedItem, null)
    }
}
