/*
 * Turns a nullable callback into a function that does nothing when it is null.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

internal class OptionalCallback(
    private val callback: (() -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        callback?.invoke()
    }
}
