/*
 * For each pointer gesture, awaitEachGesture runs DragGestureHandler, looping until the input
 * coroutine is cancelled.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.PointerGestureLoop() {
    awaitEachGesture {
        DragGestureHandler()
    }
}
