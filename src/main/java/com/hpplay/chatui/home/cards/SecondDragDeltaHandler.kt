/*
 * Drag-update callback like DragDeltaHandler, but it reads and writes the fraction through the
 * getSecondFloatState and setSecondFloatState helpers.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope

internal class SecondDragDeltaHandler(
    private val scope: PointerInputScope,
    private val dragFraction: MutableState<Float>,
) : (PointerInputChange, Float) -> Unit {
    override fun invoke(change: PointerInputChange, dragAmount: Float) {
        // With width 200, fraction 0.9 and drag 40, the sum is 1.1, which clamps to 1.
        dragFraction.setSecondFloatState( (dragFraction.getSecondFloatState() + dragAmount / scope.size.width ).coerceIn(0f, 1f))
    }
}
