/*
 * A shared callback that dismisses the return handle when it is invoked.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.xhs

internal object ReturnFromAppAction : () -> Unit {
    override fun invoke() {
        XhsReturnHandle.dismiss()
    }
}
