/*
 * Keyboard-action callback that ignores its KeyboardActionScope and passes the captured text state
 * to submitInput each time the action fires.
 */
package com.hpplay.chatui.webcast

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

// 提交输入动作：触发提交
private class SubmitInputAction1(
    private val textState: MutableState<TextFieldValue>
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        submitInput(textState)
    }
}
