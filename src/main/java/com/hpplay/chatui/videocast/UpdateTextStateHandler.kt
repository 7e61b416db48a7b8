/*
 * A text change handler that stores each new value in its String state through setPickerText.
 */
package com.hpplay.chatui.videocast

import androidx.compose.runtime.MutableState

internal class UpdateTextStateHandler(
    private val state: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        setPickerText(state, value)
    }
}
