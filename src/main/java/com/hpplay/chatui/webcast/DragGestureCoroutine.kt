/*
 * Runs Compose drag detection in a pointer-input scope and passes each drag delta to a
 * DragOffsetHandler. The handler reads and writes the same size and offset states given here.
 */
package com.hpplay.chatui.webcast

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize

internal suspend fun androidx.compose.ui.input.pointer.PointerInputScope.dragGestureCoroutine(
    horizontalMargin: Float,
    verticalMargin: Float,
    outerSize: MutableState<IntSize>,
    innerSize: MutableState<IntSize>,
    offsetX: MutableState<Float>,
    offsetY: MutableState<Float>
) {
    detectDragGestures(
        onDrag = DragOffsetHandler(
            horizontalMargin, verticalMargin, outerSize, innerSize, offsetX, offsetY
        )
    )
}
