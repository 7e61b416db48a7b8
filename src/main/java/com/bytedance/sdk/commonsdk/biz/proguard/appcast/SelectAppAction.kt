/*
 * Reports a replay for the ended cast, then calls onDone. It uses MirrorStatsReporter when isShort
 * is true, and otherwise AppCastTrack with the name and mirroring flag.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.appcast

class SelectAppAction(private val app: AppCastController.CastState.Ended, private val onDone: () -> Unit) : () -> Unit {
    override fun invoke() {
        if (app.isShort) MirrorStatsReporter.reportReplay() else AppCastTrack.trackReplay(app.name, app.isMirroring)
        onDone()
    }
}
