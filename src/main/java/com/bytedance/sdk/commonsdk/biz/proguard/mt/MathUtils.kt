package com.bytedance.sdk.commonsdk.biz.proguard.mt

import kotlin.math.roundToInt

/**
 * Rounding of pixel offsets.
 */
object MathUtils {
    /** The nearest whole number; NaN gives 0. */
    @JvmStatic
    fun roundToInt(value: Float): Int = if (value.isNaN()) 0 else value.roundToInt()
}
