/*
 * Setter callback that writes its Boolean argument into the wrapped MutableState, which updates
 * any composition reading it.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.runtime.MutableState

private class DocControlStateSetter(private val state: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) { state.value = p1 }
}
