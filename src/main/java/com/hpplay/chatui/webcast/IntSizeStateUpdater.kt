/*
 * Size-change callback that passes each new IntSize, with its target state, to setIntSizeState.
 */
package com.hpplay.chatui.webcast

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize

internal class IntSizeStateUpdater(private val state: MutableState<IntSize>) : (IntSize) -> Unit {
    override fun invoke(size: IntSize) {
        WebCastFullscreenComposables.setIntSizeState(state, size)
    }
}
