/*
 * Shared stateless zero-argument function object whose invocation always returns false.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance

internal object FalseSupplierLambda : Function0<Boolean> {
    override fun invoke(): Boolean = false
}
