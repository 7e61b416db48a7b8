/*
 * Extension functions on ViewConfiguration that return fixed constants whatever the receiver is:
 * two slop floats, Float.MAX_VALUE for fling velocity, and a 48 by 48 dp size.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.compose2

import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

fun ViewConfiguration.defaultTouchSlop(): Float = 16f
fun ViewConfiguration.doubleTapSlop(): Float = 2f
fun ViewConfiguration.maximumFlingVelocity(): Float = Float.MAX_VALUE
fun ViewConfiguration.minimumTouchTargetSize(): DpSize = DpSize(48.dp, 48.dp)
