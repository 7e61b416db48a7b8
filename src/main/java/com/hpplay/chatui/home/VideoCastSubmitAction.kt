/*
 * Turns a chosen video item and platform into a feature request. It first resets the video cast
 * controller to idle. It then copies the item's metadata and the platform's site, name, scheme,
 * web URL and icon into a VideoContentSelection and dispatches it through the callback holder.
 */
package com.hpplay.chatui.home

import com.bytedance.sdk.commonsdk.biz.proguard.video.ModelItem
import com.bytedance.sdk.commonsdk.biz.proguard.video.PlatformInfo
import com.hpplay.chatui.videocast.VideoCastController
import com.hpplay.common.feature.FeatureOperation
import com.hpplay.common.feature.FeatureRequest
import com.hpplay.common.feature.VideoContentSelection

internal class VideoCastSubmitAction(
    private val callback: FeatureRequestCallbackHolder
) : (ModelItem, PlatformInfo) -> Unit {
    override fun invoke(item: ModelItem, platform: PlatformInfo) {
        castVideo(item, platform)
    }

    private fun castVideo(item: ModelItem, platform: PlatformInfo) {
        VideoCastController.setIdle()
        val selection = VideoContentSelection(
            item.id,
            item.title,
            item.poster,
            item.description,
            item.year,
            item.rating,
            item.tags,
            item.ratingCount,
            item.badgeType,
            platform.site,
            platform.name,
            platform.scheme,
            platform.webUrl,
            platform.iconUrl
        )
        // The request is keyed "video_cast" with the CAST operation, carrying the selection as its
        // payload.
        callback.dispatch(FeatureRequest("video_cast", FeatureOperation.CAST, selection))
    }
}
