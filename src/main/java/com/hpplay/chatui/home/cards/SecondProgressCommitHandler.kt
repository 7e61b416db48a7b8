/*
 * Drag-end callback that turns the fraction from getSecondFloatState into a step index, stores it,
 * clears the dragging flag and then calls onCommit.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal class SecondProgressCommitHandler(
    private val steps: Int,
    private val onCommit: (Int) -> Unit,
    private val fraction: MutableState<Float>,
    private val seekIndex: MutableIntState,
    private val isDragging: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Truncation means fraction 0.55 with 4 steps gives 2, and reaching steps needs a fraction
        // of exactly 1.
        val idx = (fraction.getSecondFloatState() * steps).toInt()
        seekIndex.setSecondIntState( idx)
        isDragging.setSecondBoolState( false)
        // onCommit receives the same index that was just stored.
        onCommit(idx)
    }
}
