/*
 * A second singleton zero-argument function that also always returns false when invoked.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance

@Suppress("FunctionName")
internal object FalseSupplierLambdaAlt : Function0<Boolean> {
    override fun invoke(): Boolean = false
}
