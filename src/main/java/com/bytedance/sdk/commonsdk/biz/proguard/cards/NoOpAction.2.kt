package com.bytedance.sdk.commonsdk.biz.proguard.cards

/**
 * Callback that deliberately does nothing, for slots needing a function.
 */
private object NoOpAction : () -> Unit {
    override fun invoke(): Unit {
    }
}
