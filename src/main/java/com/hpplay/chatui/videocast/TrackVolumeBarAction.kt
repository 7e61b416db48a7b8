/*
 * Reports a volume-bar click with the same action "volume" as the volume button, labelled by
 * appCast, then calls onChange.
 */
package com.hpplay.chatui.videocast

import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter

private class TrackVolumeBarAction(
    private val casting: VideoCastController.CastState.Casting,
    private val onChange: () -> Unit
) : () -> Unit {
    override fun invoke() {
        EventReporter.getInstance()
            .report(
                casting.trackPage,
                if (casting.appCast) "投应用·播控卡" else "影视直投播控卡",
                "click",
                "volume",
                null
            )
        // The callback runs only once the report call has returned.
        onChange()
    }
}
