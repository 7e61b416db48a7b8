/*
 * Ends a drag by setting the shared dragging flag back to false.
 */
package com.hpplay.chatui.videocast

import androidx.compose.runtime.MutableState

class DragEndAction(
    private val draggingState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        draggingState.value = false
    }
}
