/*
 * Wraps a callback as a function object that forwards each invoke to it.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

internal class ForwardClickAction(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
