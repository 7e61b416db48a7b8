/*
 * Suspend block that reports a player stop to DocCastController with the reason "onStop".
 */
package com.hpplay.chatui.home

/** 播放器回调 onStop 时通知 DocCastController。 */
internal class StopReportLambda : suspend () -> Unit {
    override suspend operator fun invoke() {
        DocCastController.onSessionStopped("onStop")
    }
}
