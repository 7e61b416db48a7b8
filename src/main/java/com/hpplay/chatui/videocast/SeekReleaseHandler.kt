/*
 * On release, maps progress to an item index, stores it, ends dragging and passes the index to
 * onSeek.
 */
package com.hpplay.chatui.videocast

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class SeekReleaseHandler(
    private val count: Int,
    private val onSeek: (Int) -> Unit,
    private val progressState: MutableState<Float>,
    private val indexState: MutableIntState,
    private val draggingState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Progress 1.0 with count 4 gives 4, which is capped to 3; count 0 ends at 0.
        val index = (progressState.value * count).toInt().coerceAtMost(count - 1).coerceAtLeast(0)
        indexState.intValue = index
        draggingState.value = false
        onSeek(index)
    }
}
