/*
 * Polls the Lelink SDK mirror state on LelinkMirrorManager.mainHandler and drives the manager's
 * active, paused and stop handling from it. The counters are passed in as Ref holders, so their
 * values persist across runs of the same task and stay shared with whoever created them. Each run
 * reads the state, logs it, then picks a delay: 10 s once playing, 500 ms or 1 s while waiting,
 * and no repost after a confirmed stop or an expired grace period. The loop continues only while
 * this instance is pendingPollTask and activeState is true.
 */
package com.hpplay.chatui.cast

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.sdk.source.api.LelinkSourceSDK
import kotlin.jvm.internal.Ref

internal class MirrorPollTask(
    private val tickCount: Ref.IntRef,
    private val lastState: Ref.ObjectRef<Int?>,
    private val pollAttempts: Ref.IntRef,
    private val seenPlaying: Ref.BooleanRef,
    private val stopStreak: Ref.IntRef,
    private val maxFastAttempts: Int,
) : Runnable {
    /**
     * Reposts only while this instance is still the pending task and mirroring is active, so a
     * replaced or cancelled task drops out of the loop without further action.
     */
    private fun scheduleNext(delayMs: Long) {
        if (LelinkMirrorManager.pendingPollTask === this && LelinkMirrorManager.activeState.value) {
            LelinkMirrorManager.mainHandler.postDelayed(this, delayMs)
        }
    }

    override fun run() {
        // A newer task stored in pendingPollTask makes any run of this instance that is still
        // queued a no-op.
        if (LelinkMirrorManager.pendingPollTask !== this) return
        if (!LelinkMirrorManager.activeState.value) {
            LelinkMirrorManager.cancelPendingPollFrom(LelinkMirrorManager)
            return
        }
        // 1048626: mirror state option of the Lelink SDK
        val currentState = try {
            LelinkSourceSDK.getInstance().getOption(1048626)
                    as? Int
        } catch (_: Throwable) {
            null
        }

        tickCount.element++
        if (currentState != lastState.element || tickCount.element % 60 == 0) {
            LePlayLog.i(
                "LeboMirror", "poll tick=${pollAttempts.element} state=$currentState PLAYING=5 seenPlaying=${seenPlaying.element}"
            )
            lastState.element = currentState
        }

        // States 5, 1 and 11 notify the manager before the per-state handling below.
        when (currentState) {
            5, 1, 11 -> LelinkMirrorManager.onActiveStatePolled(LelinkMirrorManager)
        }
        when (currentState) {
            // Playing: sets seenPlaying, clears the stop streak, and clears paused unless pause is
            // locked or DLNA is active.
            5 -> {
                if (!seenPlaying.element) seenPlaying.element = true
                stopStreak.element = 0
                if (!LelinkMirrorManager.activeState.value) LelinkMirrorManager.activeState.value = true
                val source = LelinkMirrorManager
                if (!source.pauseLockState.value && !LelinkMirrorManager.mutableDlna.value
                    && LelinkMirrorManager.mutablePaused.value
                ) LelinkMirrorManager.mutablePaused.value = false
                LelinkMirrorManager.notifyStarted(source, "poll")
                scheduleNext(10000L)
            }
            1, 11 -> {
                // Resets the stop streak; state 11 may raise the paused flag.
                stopStreak.element = 0
                if (!LelinkMirrorManager.pauseLockState.value && !LelinkMirrorManager.mutableDlna.value
                    && currentState == 11
                    && !LelinkMirrorManager.mutablePaused.value
                ) LelinkMirrorManager.mutablePaused.value = true
                // Until playing has been seen, polls every 500 ms to catch the start quickly;
                // after that it polls every 10 s.
                scheduleNext(
                    if (seenPlaying.element) 10000L
                    else 500L
                )
            }
            else -> {
                // Any other state, including null: counted as a potential stop once
                // PLAYING has been seen while active, otherwise polling goes on
                // within the fast/slow grace period.
                when {
                    !seenPlaying.element || !LelinkMirrorManager.activeState.value -> when {
                        pollAttempts.element < maxFastAttempts -> {
                            pollAttempts.element += 1
                            scheduleNext(500L)
                        }
                        // For example, with maxFastAttempts = 20, attempts 0–19 poll at 500 ms
                        // (about 10 s) and attempts 20–319 poll at 1 s (300 s, the ~5 min in the
                        // log message).
                        pollAttempts.element < maxFastAttempts + 300 -> {
                            pollAttempts.element += 1
                            scheduleNext(1000L)
                        }
                        else -> {
                            // Grace period is over: stop polling without stopping the mirror.
                            val source = LelinkMirrorManager
                            LePlayLog.w(
                                "LeboMirror", "poll halted after ~5min; keep listener & FGS, await MediaProjection callback (intent=${source.mirrorIntent})"
                            )
                            LelinkMirrorManager.cancelPendingPollFrom(source)
                        }
                    }
                    else -> {
                        // A stop needs three consecutive readings other than 1, 5 or 11, each 500
                        // ms apart, so it is confirmed about 1 s after the first; any 1, 5 or 11
                        // reading resets the streak.
                        stopStreak.element += 1
                        LePlayLog.i(
                            "LeboMirror", "potential stop state=$currentState consecutive=${stopStreak.element}"
                        )
                        if (stopStreak.element >= 3) {
                            val source = LelinkMirrorManager
                            val intent0 = source.mirrorIntent
                            LePlayLog.online(
                                "LeboMirror", "mirror stopped (state=$currentState consecutive=${stopStreak.element} intent=$intent0)"
                            )
                            // With activeState false, a run of this task that is still queued
                            // exits at the top.
                            LelinkMirrorManager.activeState.value = false
                            LelinkMirrorManager.cancelPendingPollFrom(source)
                            LelinkMirrorManager.restoreRotationOrientation(source)
                            // Only VIDEO_GUIDANCE and SCREEN fire callbacks, and a null callback
                            // is skipped; SCREEN reports a disconnect stop before the user-stop
                            // callback.
                            when (source.mirrorIntent) {
                                LelinkMirrorManager.MirrorIntent.VIDEO_GUIDANCE -> source.onVideoStopped?.invoke()
                                LelinkMirrorManager.MirrorIntent.SCREEN -> {
                                    source.notifyStopped(true, "disconnect")
                                    source.onUserStop?.invoke()
                                }
                                else -> {}
                            }
                        } else scheduleNext(500L)
                    }
                }
            }
        }
    }
}
