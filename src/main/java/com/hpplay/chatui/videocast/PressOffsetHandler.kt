/*
 * Starts a seek when the pointer is pressed: it clears the selected index, marks dragging, and
 * moves progress straight to the press position.
 */
package com.hpplay.chatui.videocast

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

class PressOffsetHandler(
    private val scope: PointerInputScope,
    private val indexState: MutableIntState,
    private val draggingState: MutableState<Boolean>,
    private val progressState: MutableState<Float>,
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        indexState.intValue = -1
        draggingState.value = true
        // Press x is divided by the width and clamped, so x = 150 on a 600 px area gives 0.25.
        progressState.value = (offset.x / scope.size.width).coerceIn(0f, 1f)
    }
}
