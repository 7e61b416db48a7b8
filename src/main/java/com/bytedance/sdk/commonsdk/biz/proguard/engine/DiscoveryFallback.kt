/*
 * Hands a signal to whoever collects signal, and runs the supplied fallback action instead when
 * nobody is collecting or the emit is refused.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.engine

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

internal class DiscoveryFallback(private val fallbackToDiscovery: () -> Unit) {

    private val signalChannel = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val signal: Flow<Unit> = signalChannel

    fun hasSubscribers(): Boolean {
        val current = signalChannel.subscriptionCount.value
        return current > 0
    }

    /** 有订阅者且信号发出时交由订阅方处理，否则执行回退动作 */
    fun tryEmitOrFallback() {
        // tryEmit returns false when the single extra buffer slot is already full, and that case
        // also falls back.
        if (hasSubscribers() && signalChannel.tryEmit(Unit)) return
        fallbackToDiscovery()
    }
}
