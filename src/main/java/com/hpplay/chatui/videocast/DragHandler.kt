/*
 * Applies horizontal drag deltas to a shared progress fraction.
 */
package com.hpplay.chatui.videocast

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope

class DragHandler(
    private val scope: PointerInputScope,
    private val progressState: MutableState<Float>,
) : (PointerInputChange, Float) -> Unit {
    override fun invoke(change: PointerInputChange, amount: Float) {
        // The delta is scaled by the width, so 100 px on a 400 px area adds 0.25, and the result
        // is clamped to 0..1.
        progressState.value = (progressState.value + amount / scope.size.width).coerceIn(0f, 1f)
    }
}
