/*
 * Sets the captured Boolean state to true on every call; repeated calls change nothing.
 */
package com.hpplay.chatui.home

import androidx.compose.runtime.MutableState

private class EnableFlagAction(private val flagState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        flagState.value = true
    }
}
