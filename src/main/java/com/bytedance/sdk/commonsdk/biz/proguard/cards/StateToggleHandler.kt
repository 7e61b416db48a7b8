/*
 * Callback that writes each checked value straight into the held MutableState through
 * setBooleanStatePublic.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import androidx.compose.runtime.MutableState

internal class StateToggleHandler(
    private val state: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        setBooleanStatePublic(state, checked)
    }
}
