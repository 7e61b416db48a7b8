/*
 * Deletes the last character of a Compose string state on each call; an empty value is left
 * unchanged.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import androidx.compose.runtime.MutableState

internal class BackspaceAction(
    val state: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        if (state.value.isNotEmpty()) state.value = state.value.dropLast(1)
    }
}
