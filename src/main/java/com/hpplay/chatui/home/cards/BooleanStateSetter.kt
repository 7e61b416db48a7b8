/*
 * Function object that passes each Boolean it receives to setNoResultShown on the held
 * MutableState.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.runtime.MutableState

internal class BooleanStateSetter(private val noResultShown: MutableState<Boolean>) :
    (Boolean) -> Unit {
    override fun invoke(value: Boolean) = noResultShown.setNoResultShown(value)
}
