/*
 * Toggles play and pause: reports the click, then calls onPause if the captured Casting state is
 * playing, otherwise onPlay.
 */
package com.hpplay.chatui.videocast

import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter

private class TrackPlayAction(
    private val casting: VideoCastController.CastState.Casting,
    private val onPause: () -> Unit,
    private val onPlay: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // to_state names the target state: playing true sends "off", false sends "on". The label
        // follows appCast, and both read the state captured at construction.
        EventReporter.getInstance()
            .report(
                casting.trackPage,
                if (casting.appCast) "投应用·播控卡" else "影视直投播控卡",
                "click",
                "play",
                mapOf("to_state" to if (casting.playing) "off" else "on")
            )
        if (casting.playing) onPause() else onPlay()
    }
}
