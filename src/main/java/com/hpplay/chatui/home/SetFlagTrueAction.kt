/*
 * Callback that sets the given Compose flag to true through setFlag.
 */
package com.hpplay.chatui.home

import androidx.compose.runtime.MutableState

internal class SetFlagTrueAction(
    private val flag: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        setFlag(flag, true)
    }

}
