/*
 * Holds one app-wide busy flag as a StateFlow that anyone can observe, and setBusy and clearBusy
 * are its only writers.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.composables

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 全局 busy 状态持有器。
 */
object LoadingStateHolder {
    private val busyFlow = MutableStateFlow(false)

    /** busy 状态的只读视图。 */
    val busyState: StateFlow<Boolean> = busyFlow.asStateFlow()

    /** 置为 busy。 */
    fun setBusy() {
        // Repeat calls are not counted, and StateFlow emits nothing when the value is already
        // true.
        busyFlow.value = true
    }

    /** 清除 busy。 */
    fun clearBusy() {
        busyFlow.value = false
    }
}
