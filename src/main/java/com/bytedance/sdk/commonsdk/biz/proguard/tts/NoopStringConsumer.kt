/*
 * A (String) -> Unit that ignores every text it receives.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.tts

internal object NoopStringConsumer : (String) -> Unit {
    override fun invoke(text: String) {}
}
