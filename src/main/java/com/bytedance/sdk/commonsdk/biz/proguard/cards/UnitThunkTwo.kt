/*
 * A function object that forwards each invoke call to the wrapped action.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

internal class UnitThunkTwo(
    private val action: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
