/*
 * Selects the video-only range: records a range_toggle event with range video_only, then turns
 * video-only mode on through WebCastController.
 */
package com.hpplay.chatui.webcast

import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastController
import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastTrack

internal object VideoOnlyRangeToggle : () -> Unit {
    override fun invoke() {
        WebCastTrack.trackFullAction(
            "range_toggle",
            mapOf("range" to "video_only")
        )
        WebCastController.setVideoOnly(true)
    }
}
