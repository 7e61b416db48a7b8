/*
 * Appends the given text to a Compose string state only while its current length is below
 * maxLength; input at the limit is dropped.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import androidx.compose.runtime.MutableState

internal class DigitAppendAction(
    val maxLength: Int,
    val state: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(d: String) {
        if (state.value.length < maxLength) state.value = state.value + d
    }
}
