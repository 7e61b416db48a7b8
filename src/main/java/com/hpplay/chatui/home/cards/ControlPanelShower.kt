/*
 * No-argument callback that calls showControlPanel with the held state and true.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.runtime.MutableState

class ControlPanelShower(private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() = showControlPanel(state, true)
}
