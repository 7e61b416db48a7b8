/*
 * Callback2 whose run does nothing, for places that require a callback.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

/**
 * 默认空回调。
 */
object NoopIdleCallback : Callback2 {
    override fun run() {
        // no-op
    }
}
