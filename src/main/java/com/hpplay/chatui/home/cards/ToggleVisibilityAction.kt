/*
 * Action that flips the list-expanded flag by reading its current value and writing the negation.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.runtime.MutableState

internal class ToggleVisibilityAction(private val listExpanded: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() = listExpanded.setToggleFlag(!listExpanded.readListExpanded())
}
