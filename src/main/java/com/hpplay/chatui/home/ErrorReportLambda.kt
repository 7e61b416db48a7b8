/*
 * Suspend block that reports a player error to DocCastController as a stopped session.
 */
package com.hpplay.chatui.home

/** 播放器回调 onError 时通知 DocCastController。 */
internal class ErrorReportLambda(
    private val errorCode: Int,
    private val extra: Int,
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        // Codes 1 and -5 yield the reason "onError(1/-5)".
        DocCastController.onSessionStopped("onError($errorCode/$extra)")
    }
}
