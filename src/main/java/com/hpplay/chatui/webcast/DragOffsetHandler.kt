/*
 * Moves a dragged inner box inside an outer box. Each drag delta is added to the stored offsets,
 * and each axis is clamped so the box stays inside the outer bounds, minus the margin.
 */
package com.hpplay.chatui.webcast

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.unit.IntSize

internal class DragOffsetHandler(
    private val horizontalMargin: Float,
    private val verticalMargin: Float,
    private val outerSize: MutableState<IntSize>,
    private val innerSize: MutableState<IntSize>,
    private val offsetX: MutableState<Float>,
    private val offsetY: MutableState<Float>
) : (PointerInputChange, Offset) -> Unit {
    override fun invoke(change: PointerInputChange, dragAmount: Offset) {
        // Consuming the change stops other pointer handlers from also acting on this drag.
        change.consume()
        // Limit the offset to the room left between the outer and inner sizes, plus the margins
        val maxLeft = (WebCastFullscreenComposables.readOuterSize(outerSize).width -
            WebCastFullscreenComposables.readInnerSize(innerSize).width - horizontalMargin).coerceAtLeast(0f)
        val maxTop = (WebCastFullscreenComposables.readOuterSize(outerSize).height -
            WebCastFullscreenComposables.readInnerSize(innerSize).height - verticalMargin).coerceAtLeast(0f)
        // For example, outer width 1000, inner width 200 and margin 16 give maxLeft 784, so x
        // stays in -784..16. If the inner box is too wide, maxLeft is floored to 0 and x stays in
        // 0..16.
        val nextX = (WebCastFullscreenComposables.readOffsetX(offsetX) + dragAmount.x)
            .coerceIn(-maxLeft, horizontalMargin)
        // The vertical axis uses the same rule, with heights and verticalMargin.
        val nextY = (WebCastFullscreenComposables.readOffsetY(offsetY) + dragAmount.y)
            .coerceIn(-maxTop, verticalMargin)
        WebCastFullscreenComposables.writeOffsetX(offsetX, nextX)
        WebCastFullscreenComposables.writeOffsetY(offsetY, nextY)
    }
}
