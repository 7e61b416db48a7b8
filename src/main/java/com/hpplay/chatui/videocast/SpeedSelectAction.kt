/*
 * Applies a chosen speed: it reports the click with that speed, calls onSpeed, then calls
 * onDismiss with false.
 */
package com.hpplay.chatui.videocast

import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter

class SpeedSelectAction(
    private val speed: Float,
    private val onSpeed: (Float) -> Unit,
    private val onDismiss: (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        EventReporter.getInstance().report(
            "movie_push",
            "影视直投播控卡",
            "click",
            "speed",
            mapOf("speed" to speed),
        )
        onSpeed(speed)
        // This runs after onSpeed, so the speed is applied before the dismissal.
        onDismiss(false)
    }
}
