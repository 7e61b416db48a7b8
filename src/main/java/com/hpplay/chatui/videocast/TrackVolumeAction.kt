/*
 * Reports a click with action "volume", labelled by whether the captured Casting state is an app
 * cast, then runs onChange.
 */
package com.hpplay.chatui.videocast

import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter

private class TrackVolumeAction(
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
        // onChange runs only after report returns, so the event is sent first.
        onChange()
    }
}
