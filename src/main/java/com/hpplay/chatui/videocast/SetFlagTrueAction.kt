/*
 * An action that passes its Boolean state and true to setRecommendCardFlag every time it is
 * invoked.
 */
package com.hpplay.chatui.videocast

import androidx.compose.runtime.MutableState

internal class SetFlagTrueAction(
    private val state: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        setRecommendCardFlag(state, true)
    }
}
