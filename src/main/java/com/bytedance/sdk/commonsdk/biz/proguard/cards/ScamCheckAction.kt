/*
 * When isScamCheckSkipped() returns true, the wrapped action runs at once. Otherwise the action is
 * held back and the acknowledged state is set to true through setMicTipShown.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import androidx.compose.runtime.MutableState

private class ScamCheckAction(private val action: () -> Unit, private val acknowledged: MutableState<Boolean>) : () -> Unit {
    override fun invoke(): Unit {
        if (isScamCheckSkipped()) {
            action()
        } else {
            setMicTipShown(acknowledged, isMicTipShown = true)
        }
    }
}
