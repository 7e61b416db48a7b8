/*
 * Singleton GuideSurface that holds one on/off flag and publishes it through a StateFlow. It has
 * no view, so setText and stop do nothing.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * 极简的引导 Surface：仅维护一个布尔开关。
 */
object ScanToggle : GuideSurface {
    private var enabled: Boolean = false
    private val enabledData = MutableStateFlow(enabled)

    override val enabledFlow: StateFlow<Boolean>
        get() = enabledData
    /**
     * Setting writes the field and the flow together. Setting the current value again emits
     * nothing, since StateFlow skips equal values.
     */
    override var isEnabled: Boolean
        get() = enabled
        set(value) {
            enabled = value
            enabledData.value = value
        }

    override fun setText(text: String) {
        // 该开关类无对应视图，这里保持空实现，仅用于占位。
    }
    override fun stop() {
        // no-op
    }
}
