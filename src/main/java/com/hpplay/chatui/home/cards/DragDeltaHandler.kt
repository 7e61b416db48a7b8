/*
 * Drag-update callback that shifts a stored fraction by the drag distance as a share of the
 * pointer area's width.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope

internal class DragDeltaHandler(
    private val scope: PointerInputScope,
    private val dragFraction: MutableState<Float>,
) : (PointerInputChange, Float) -> Unit {
    override fun invoke(change: PointerInputChange, dragAmount: Float) {
        // With width 400, fraction 0.5 and drag 100, the result is 0.75, and drags past either
        // edge clamp to 0 or 1.
        dragFraction.setFloatState( (dragFraction.getFloatState() + dragAmount / scope.size.width ).coerceIn(0f, 1f))
    }
}
