/*
 * Each invocation reads the acknowledged Boolean and writes back its opposite.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import androidx.compose.runtime.MutableState

class ToggleAction(private val acknowledged: MutableState<Boolean>) : () -> Unit {
    override fun invoke(): Unit {
        setAcknowledged(acknowledged, !isAcknowledged(acknowledged))
    }
}
