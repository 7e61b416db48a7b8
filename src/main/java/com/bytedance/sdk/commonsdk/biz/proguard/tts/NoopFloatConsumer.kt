/*
 * A (Float) -> Unit that ignores every value it receives.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.tts

internal object NoopFloatConsumer : (Float) -> Unit {
    override fun invoke(value: Float) {}
}
