/*
 * Function object that returns a new Compose MutableState<Boolean> set to false on each call.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object MutableBooleanStateFactory : (() -> MutableState<Boolean>) {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
