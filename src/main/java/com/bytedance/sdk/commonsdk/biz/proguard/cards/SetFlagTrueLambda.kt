/*
 * Callback that sets the given Compose boolean state to true, so readers of that state recompose.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import androidx.compose.runtime.MutableState

internal class SetFlagTrueLambda(
    private val state: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        state.value = true
    }
}
