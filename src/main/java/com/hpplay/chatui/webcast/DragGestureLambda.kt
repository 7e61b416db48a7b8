/*
 * Consumes every drag and moves content vertically by the drag's y delta, writing the result into
 * the shared offsetY state; horizontal movement is ignored.
 */
package com.hpplay.chatui.webcast

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.IntSize

internal suspend fun PointerInputScope.DragGestureLambda(
    inset: Float,
    panelSize: MutableState<IntSize>,
    contentSize: MutableState<IntSize>,
    offsetY: MutableState<Float>
) {
    detectDragGestures { change, dragAmount ->
        change.consume()
        // Vertical offset is kept between -(overflow) and the inset
        val minOffsetY = -(
            readPanelSize(panelSize).height -
                readContentSize(contentSize).height -
                inset
            ).coerceAtLeast(0f)
        val nextOffsetY = readOffsetY(offsetY) + dragAmount.y
        // With panel height 800, content height 600 and inset 16, the lower bound is -184; an
        // offset of 10 dragged by 20 gives 30, which is clamped to 16.
        writeOffsetY(offsetY, nextOffsetY.coerceIn(minOffsetY, inset))
    }
}
