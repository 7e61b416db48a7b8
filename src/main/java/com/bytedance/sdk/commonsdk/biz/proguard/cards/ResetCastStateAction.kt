/*
 * Callback that sets one boolean to false through setDialogState, then a second boolean to false
 * through setFlagState.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import androidx.compose.runtime.MutableState

class ResetCastStateAction(
    private val state: MutableState<Boolean>,
    private val flagState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        setDialogState(state, false)
        setFlagState(flagState, false)
    }
}
