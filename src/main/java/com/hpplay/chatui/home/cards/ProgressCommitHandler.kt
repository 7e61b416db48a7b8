/*
 * Drag-end callback that turns the fraction into a step index, stores it, clears the dragging flag
 * and then passes the index to onCommit.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal class ProgressCommitHandler(
    private val steps: Int,
    private val onCommit: (Int) -> Unit,
    private val fraction: MutableState<Float>,
    private val seekIndex: MutableIntState,
    private val isDragging: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // toInt truncates, so fraction 0.99 with 10 steps gives 9, and only a fraction of exactly
        // 1 gives steps itself.
        val idx = (fraction.getFloatState() * steps).toInt()
        seekIndex.setIntState( idx)
        isDragging.setBoolState( false)
        // Both state writes are done before onCommit runs.
        onCommit(idx)
    }
}
