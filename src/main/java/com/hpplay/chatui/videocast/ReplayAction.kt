/*
 * Handles a replay click: reports a click event with action "replay" to EventReporter, then calls
 * onReplay.
 */
package com.hpplay.chatui.videocast

import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter

class ReplayAction(
    private val ended: VideoCastController.CastState.Ended,
    private val onReplay: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // The label depends on the Ended state: app casts get the first label, trackPage
        // "movie_push" gets the second, and anything else gets the third.
        EventReporter.getInstance().report(
            ended.trackPage,
            if (ended.isAppCast) {
                "投应用"
            } else if (ended.trackPage == "movie_push") {
                "影视直投播控卡"
            } else {
                "影视镜像卡"
            },
            "click",
            "replay",
            null,
        )
        onReplay()
    }
}
