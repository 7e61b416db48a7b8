/*
 * A no-argument callback that sets the given Boolean state flag to true and never clears it.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.runtime.MutableState

/** 将对应状态置为 true。 */
internal class MirrorShowStateAction(
    private val state: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        setStateFlag(state, true)
    }
}
