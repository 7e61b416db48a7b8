/*
 * Selects the full-page range: records a range_toggle event with range full_page, then turns
 * video-only mode off through WebCastController.
 */
package com.hpplay.chatui.webcast

import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastController
import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastTrack

internal object FullPageRangeToggle : () -> Unit {
    override fun invoke() {
        WebCastTrack.trackFullAction(
            "range_toggle",
            mapOf("range" to "full_page")
        )
        WebCastController.setVideoOnly(false)
    }
}
