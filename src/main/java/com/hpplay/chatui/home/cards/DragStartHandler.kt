/*
 * Drag-start callback that writes -1 to the seek index, raises the dragging flag and takes the
 * starting fraction from where the pointer landed.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

internal class DragStartHandler(
    private val scope: PointerInputScope,
    private val seekIndex: MutableIntState,
    private val isDragging: MutableState<Boolean>,
    private val dragFraction: MutableState<Float>,
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        seekIndex.setIntState( -1)
        isDragging.setBoolState( true)
        // A touch at x 100 on a 400-wide area starts at 0.25, and x outside the area clamps into
        // 0..1.
        dragFraction.setFloatState( (offset.x / scope.size.width).coerceIn(0f, 1f))
    }
}
