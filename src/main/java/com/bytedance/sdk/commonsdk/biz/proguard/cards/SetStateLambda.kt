/*
 * Writes each boolean it receives into the given Compose state, so it can serve as a value-change
 * callback.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import androidx.compose.runtime.MutableState

internal class SetStateLambda(
    private val state: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        state.value = value
    }
}
