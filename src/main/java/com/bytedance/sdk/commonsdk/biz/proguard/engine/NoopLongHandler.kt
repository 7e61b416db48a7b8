/*
 * Singleton (Long) -> Unit callback whose invoke ignores its argument and does nothing.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.engine

private object NoopLongHandler : (Long) -> Unit {
    override fun invoke(value: Long) {
    }
}
