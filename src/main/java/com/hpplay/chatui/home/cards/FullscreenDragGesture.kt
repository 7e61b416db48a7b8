/*
 * Swallows a whole gesture so nothing else reacts to it. It consumes the first down, then every
 * change of each later event, and stops once no pointer is still pressed.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

class FullscreenDragGesture {
    suspend fun AwaitPointerEventScope.invoke(): Unit {
        // Passing false accepts a down even if another handler already consumed it.
        awaitFirstDown(false).consume()
        while (true) {
            val event = awaitPointerEvent(PointerEventPass.Main)
            val it = event.changes.iterator()
            while (it.hasNext()) {
                it.next().consume()
            }
            if (!event.changes.any { it.pressed }) {
                break
            }
        }
    }
}
