/*
 * Turns a horizontal drag into a seek. While dragging, the touch x divided by the area width,
 * clamped to 0..1, is written to progress. Once all pointers lift, onSeek receives the last
 * fraction.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

class ProgressDragGesture(
    private val durationMs: Long,
    private val onSeek: (Float) -> Unit,
    private val progress: MutableState<Float?>,
) {
    suspend fun AwaitPointerEventScope.invoke(): Unit {
        val down = awaitFirstDown(false)
        // Without a positive duration, no position is ever written to progress.
        if (durationMs > 0L) {
            // For example, a down at x=150 on a 600-px-wide area gives 0.25, and x=-20 clamps to
            // 0.
            progress.value = (down.position.x / size.width).coerceIn(0.0f, 1.0f)
        }
        down.consume()
        // The dragged position is only committed as a seek when the gesture ends normally
        var completed = false
        try {
            while (true) {
                val event = awaitPointerEvent(PointerEventPass.Main)
                // Only the pointer that started the gesture moves the position; other pointers are
                // consumed but ignored.
                val change = event.changes.firstOrNull { it.id == down.id }
                if (durationMs > 0L && change != null) {
                    progress.value = (change.position.x / size.width).coerceIn(0.0f, 1.0f)
                }
                val it = event.changes.iterator()
                while (it.hasNext()) {
                    it.next().consume()
                }
                if (!event.changes.any { it.pressed }) {
                    break
                }
            }
            completed = true
        } finally {
            val fraction = progress.value
            // Progress is cleared on every exit, including cancellation.
            progress.value = null
            // If the coroutine is cancelled before all pointers lift, completed stays false, so no
            // seek is sent.
            if (completed && fraction != null) {
                onSeek(fraction)
            }
        }
    }
}
