/*
 * When the keyboard action fires, it reads the current text through getPickerText and passes the
 * result to onSubmit, leaving the action scope unused.
 */
package com.hpplay.chatui.videocast

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState

internal class SubmitKeyboardActionHandler(
    private val onSubmit: (String) -> Unit,
    private val text: MutableState<String>,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        onSubmit(getPickerText(text))
    }
}
