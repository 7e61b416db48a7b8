/*
 * An action that passes its Boolean state and true to setPickerVisible on every invocation.
 */
package com.hpplay.chatui.videocast

import androidx.compose.runtime.MutableState

internal class SetPickerVisibleAction(
    private val state: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        setPickerVisible(state, true)
    }
}
