/*
 * Takes a whole pointer gesture on the progress bar, from first press to last release, so other
 * handlers never see it.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

internal object ProgressBarGestureHandler {
    // Consumes every event of the gesture until all pointers are released.
    suspend fun AwaitPointerEventScope.awaitProgressDrag() {
        // requireUnconsumed = false still catches a press that a child has already consumed.
        val down = awaitFirstDown(requireUnconsumed = false)
        down.consume()
        while (true) {
            val event = awaitPointerEvent(PointerEventPass.Main)
            event.changes.forEach { it.consume() }
            // Because this check runs after consuming, the final release event is consumed as well
            // before the loop ends.
            if (event.changes.none { it.pressed }) break
        }
    }
}
