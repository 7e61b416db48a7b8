/*
 * Shared singleton zero-argument function whose invocation does nothing and returns Unit.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance

@Suppress("FunctionName")
internal object NoOpUnitLambda : Function0<Unit> {
    override fun invoke() {}
}
