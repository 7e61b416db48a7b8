package com.bytedance.sdk.commonsdk.biz.proguard.mt

/**
 * Rounding of pixel offsets, as [MathUtils] does it.
 */
object b {
    @JvmStatic
    fun L0(value: Float): Int = MathUtils.roundToInt(value)
}
