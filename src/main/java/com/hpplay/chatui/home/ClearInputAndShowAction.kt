/*
 * When invoked, clears the held text state to null and then sets the visibility state to true.
 */
package com.hpplay.chatui.home

import androidx.compose.runtime.MutableState

internal class ClearInputAndShowAction(private val text: MutableState<String?>, private val visible: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        setStateText(text, null)
        setStateFlag(visible, true)
    }
}
