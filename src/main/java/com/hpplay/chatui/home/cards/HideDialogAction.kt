/*
 * Action that hides a dialog by setting its visibility state to false.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.runtime.MutableState

internal class HideDialogAction(private val dialogVisible: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() = dialogVisible.setFlagState(false)
}
