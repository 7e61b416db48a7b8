/*
 * No-argument callback that calls setControlPanelOpen with the held state and true.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.runtime.MutableState

class ControlPanelOpener(private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() = setControlPanelOpen(state, true)
}
