/*
 * On invoke, passes the current value of a Compose string state to the onSubmit callback.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import androidx.compose.runtime.MutableState

internal class SubmitAction(
    val onSubmit: (String) -> Unit,
    val state: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        onSubmit(state.value)
    }
}
