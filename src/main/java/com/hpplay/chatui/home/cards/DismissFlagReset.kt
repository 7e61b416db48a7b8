/*
 * Zero-argument callback that clears the dragging flag by writing false through setBoolState.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.runtime.MutableState

internal class DismissFlagReset(private val isDragging: MutableState<Boolean>) : () -> Unit {
    override fun invoke() { isDragging.setBoolState( false) }
}
