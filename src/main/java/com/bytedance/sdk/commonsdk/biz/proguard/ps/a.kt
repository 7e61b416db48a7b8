package com.bytedance.sdk.commonsdk.biz.proguard.ps

/**
 * Comparisons: nulls first, then natural order.
 */
object a {
    /** Compares two nullable values; null is less than any value. */
    @JvmStatic
    fun <T : Comparable<*>> l(first: T?, second: T?): Int = compareValues(first, second)

    /** The smaller of the two values. */
    @JvmStatic
    fun <T : Comparable<T>> s0(value: T, maximum: T): T = value.coerceAtMost(maximum)
}
