/*
 * Adapts a stored callback into a no-argument function that forwards each invocation unchanged.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

private class RunAction(private val action: () -> Unit) : () -> Unit {
    override fun invoke(): Unit {
        return action()
    }
}
