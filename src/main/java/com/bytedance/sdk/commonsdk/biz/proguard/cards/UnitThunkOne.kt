/*
 * A function object that runs the wrapped action on every invoke call.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

internal class UnitThunkOne(
    private val action: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
