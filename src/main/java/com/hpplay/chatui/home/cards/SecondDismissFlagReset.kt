/*
 * Zero-argument callback that clears the dragging flag by writing false through
 * setSecondBoolState.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.runtime.MutableState

internal class SecondDismissFlagReset(private val isDragging: MutableState<Boolean>) : () -> Unit {
    override fun invoke() { isDragging.setSecondBoolState( false) }
}
