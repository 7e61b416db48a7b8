/*
 * Same pass-through wrapper as ForwardClickAction: each invoke calls the wrapped action once.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

internal class ForwardDismissAction(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
