/*
 * Forwards a chosen model item and platform, together with the captured context, to
 * VideoCastController.selectItem.
 */
package com.hpplay.chatui.home

import android.content.Context
import com.bytedance.sdk.commonsdk.biz.proguard.video.ModelItem
import com.bytedance.sdk.commonsdk.biz.proguard.video.PlatformInfo
import com.hpplay.chatui.videocast.VideoCastController

private class VideoCastItemHandler(private val context: Context) : (ModelItem, PlatformInfo) -> Unit {
    override fun invoke(item: ModelItem, platform: PlatformInfo) {
        onItemPlatformSelected(item, platform)
    }

    /**
     * Helper that invoke delegates to; its only job is to supply the captured context alongside
     * the item and platform.
     */
    private fun onItemPlatformSelected(item: ModelItem, platform: PlatformInfo) {
        VideoCastController.selectItem(context, item, platform)
    }
}
