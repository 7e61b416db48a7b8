/*
 * Sends a back_to_app event whose duration_ms is elapsed realtime minus the getPendingSize value,
 * which sessionStartCoroutine sets at start, then finishes the activity.
 */
package com.hpplay.chatui.webcast

import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastTrack

internal class BackClickTracker(private val activity: WebCastFullscreenActivity) : () -> Unit {
    override fun invoke() {
        val duration = android.os.SystemClock.elapsedRealtime() -
            WebCastFullscreenActivity.getPendingSize(activity)
        WebCastTrack.trackFullAction(
            "back_to_app",
            mapOf("duration_ms" to duration)
        )
        activity.finish()
    }
}
