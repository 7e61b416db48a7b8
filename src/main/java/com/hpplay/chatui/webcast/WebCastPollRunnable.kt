/*
 * Polls an SDK state option and drives WebCastManager from it, restarting the cast, stopping it or
 * halting polling. Each run re-posts itself on WebCastManager's handler only while it is still the
 * registered poll runnable, so replacing that registration ends the loop. Counters sit in shared
 * Ref holders so they persist across runs.
 */
package com.hpplay.chatui.webcast

import com.bytedance.sdk.commonsdk.biz.proguard.cast3.CastConnection
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.sdk.source.api.LelinkSourceSDK
import kotlin.jvm.internal.Ref

/**
 * Polling loop as a Runnable.
 *
 * Restarts the web cast when the SDK reports the active state. Stops it after
 * three consecutive non-active polls once it had been active. Otherwise halts
 * polling after [waitLimit] fast polls plus 300 slower ones.
 */
class WebCastPollRunnable internal constructor(
    private val sawActiveRef: Ref.BooleanRef,
    private val stopCountRef: Ref.IntRef,
    private val idleCountRef: Ref.IntRef,
    private val waitLimit: Int,
) : Runnable {

    private fun runPendingCallback() {
        val callback = WebCastManager.getPendingCallback()
        if (callback != null) callback.invoke()
    }

    private fun schedulePoll(delayMs: Long) {
        if (WebCastManager.getPollRunnable() === this) WebCastManager.getHandler().postDelayed(this, delayMs)
    }

    override fun run() {
        // A superseded runnable exits here without polling or rescheduling.
        if (WebCastManager.getPollRunnable() !== this) return
        var state: Int? = null
        try {
            // Any SDK failure or non-Int result leaves state null, which takes the last branch.
            state = LelinkSourceSDK.getInstance()
                .getOption(1048626) as? Int
        } catch (e: Throwable) {
        }
        CastConnection.refreshCloudMirror()
        if (state != null && state == 5) {
            sawActiveRef.element = true
            stopCountRef.element = 0
            // Restart only when the cast is not already playing; polling then slows to 10 s.
            if (!WebCastManager.getPlayingLiveData().value) {
                WebCastManager.restartWebCast()
            }
            schedulePoll(10000L)
        } else if (state != null && state == 1 || state != null && state == 11) {
            stopCountRef.element = 0
            // Before state 5 has ever been seen, poll every 500 ms; afterwards every 10 s.
            val nextDelayMs = if (!sawActiveRef.element) {
                500L
            } else {
                10000L
            }
            schedulePoll(nextDelayMs)
        } else {
            val shouldStop = sawActiveRef.element && WebCastManager.getPlayingLiveData().value
            if (shouldStop) {
                // Three such polls in a row stop the cast; state 1, 5 or 11 resets the streak.
                stopCountRef.element++
                if (stopCountRef.element >= 3) {
                    LePlayLog.i("WebCast", "web cast stopped (state=$state)")
                    WebCastManager.stopWebCast()
                    // Posted so the pending callback runs on a later handler turn, after
                    // stopWebCast returns.
                    WebCastManager.getHandler().post { runPendingCallback() }
                } else {
                    schedulePoll(500L)
                }
            } else {
                // With waitLimit 10: ten idle polls at 500 ms, then 300 at 1 s; the 311th idle run
                // halts.
                val ic = idleCountRef.element
                if (ic < waitLimit) {
                    idleCountRef.element = ic + 1
                    schedulePoll(500L)
                } else if (ic < waitLimit + 300) {
                    idleCountRef.element = ic + 1
                    schedulePoll(1000L)
                } else {
                    LePlayLog.w("WebCast", "web cast poll halted ~5min, keep listener & FGS")
                    WebCastManager.haltPolling()
                }
            }
        }
    }
}
