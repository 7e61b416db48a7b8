/*
 * Adapts a MutableState<Boolean> into a (Boolean) -> Unit callback that overwrites its value.
 */
package com.hpplay.chatui.home

import androidx.compose.runtime.MutableState

internal class BooleanStateSetter(private val expanded: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(b: Boolean) {
        expanded.value = b
    }
}
