/*
 * Drag-start callback that writes -1 to the seek index, raises the dragging flag and sets the
 * starting fraction, all through the Second state helpers.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

internal class SecondDragStartHandler(
    private val scope: PointerInputScope,
    private val seekIndex: MutableIntState,
    private val isDragging: MutableState<Boolean>,
    private val dragFraction: MutableState<Float>,
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        seekIndex.setSecondIntState( -1)
        isDragging.setSecondBoolState( true)
        // A touch at x 50 on a 200-wide area gives 0.25, and a negative x clamps to 0.
        dragFraction.setSecondFloatState( (offset.x / scope.size.width).coerceIn(0f, 1f))
    }
}
