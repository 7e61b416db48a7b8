/*
 * Runs one suspended step of the SVGA animation sequence. It pauses on the main dispatcher, then
 * hands the same shared index, name list and parser back to the activity's
 * playNextAnimationOnFinish. That call decides what plays next. The length of the pause depends
 * only on the index value seen when the step starts.
 */
package com.hpplay.happycast.activitys

import com.opensource.svgaplayer.SVGAParser

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Waits on the main thread (longer after the first animation) before moving on to the next one.
internal class SupperConnectActivityPlaySvgaAnimationsPlayNextAnimationClosure2(
    private val currentAnimationIndex: AtomicReference<Int?>,
    private val animationNames: List<String>,
    private val activity: SupperConnectActivity,
    private val parser: SVGAParser
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Index 1 waits 3120 ms. Any other value waits 1120 ms, including null, because get() is
        // compared with == and never unwrapped.
        if (currentAnimationIndex.get() == 1) {
            withContext(Dispatchers.Main) {
                delay(3120)
                SupperConnectActivity.playNextAnimationOnFinish(
                    currentAnimationIndex,
                    animationNames,
                    activity,
                    parser
                )
            }
        } else {
            withContext(Dispatchers.Main) {
                delay(1120)
                SupperConnectActivity.playNextAnimationOnFinish(
                    currentAnimationIndex,
                    animationNames,
                    activity,
                    parser
                )
            }
        }
    }
}
