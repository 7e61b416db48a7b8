/*
 * Tap handler that ignores the tap position and calls the wrapped click callback.
 */
package com.hpplay.chatui.webcast

import androidx.compose.ui.geometry.Offset

internal class OffsetClickAction(private val onClick: () -> Unit) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        onClick()
    }

}
