/*
 * Wraps the given action so every invoke simply runs it once.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

internal class UnitInvokerB(
    private val action: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        action()
    }
}
