/*
 * Boolean callback that forwards each visibility value it receives, along with the held state, to
 * setControlPanelVisible.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.runtime.MutableState

class ControlPanelToggle(private val state: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) = setControlPanelVisible(state, visible)
}
