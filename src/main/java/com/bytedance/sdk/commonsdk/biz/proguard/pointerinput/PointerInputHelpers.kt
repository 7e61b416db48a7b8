/*
 * Extension helpers on a pointer-input scope that match the await-scope set: density conversions
 * that hand the scope to PointerUnitConversions or PointerSizeConversions, a packed zero size, and
 * fixed stubs. isFalse always yields false and setNoOp discards its argument, and their Alias
 * variants call straight through to them. Nothing is stored between calls.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.pointerinput

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.DpRect
import com.bytedance.sdk.commonsdk.biz.proguard.density.PointerSizeConversions
import com.bytedance.sdk.commonsdk.biz.proguard.density.PointerUnitConversions

/**
 * Returns Size.Zero packed as a Long rather than as a Size value.
 */
fun PointerInputScope.zeroSize(): Long = Size.Zero.packedValue

/**
 * Constant result: callers get false whatever the scope's state.
 */
fun PointerInputScope.isFalse(): Boolean = false

/**
 * Accepts a flag but changes nothing; the annotation silences the unused-parameter warning.
 */
@Suppress("UNUSED_PARAMETER")
fun PointerInputScope.setNoOp(value: Boolean) {}

fun PointerInputScope.zeroSizeAlias(): Long = this.zeroSize()

fun PointerInputScope.isFalseAlias(): Boolean = this.isFalse()

/**
 * Converters pass this scope as the Density for the helper's conversion and return its result as
 * is.
 */
fun PointerInputScope.toIntFromLong(value: Long): Int = PointerUnitConversions.roundSpToPx(this, value)

fun PointerInputScope.toIntFromFloat(value: Float): Int = PointerUnitConversions.roundDpToPx(this, value)

fun PointerInputScope.setNoOpAlias(value: Boolean) {
    this.setNoOp(value)
}

fun PointerInputScope.toFloatFromLong(value: Long): Float = PointerSizeConversions.spToDp(this, value)

fun PointerInputScope.toFloatFromFloat(value: Float): Float = PointerUnitConversions.pxToDp(this, value)

fun PointerInputScope.toFloatFromInt(value: Int): Float = PointerUnitConversions.intPxToDp(this, value)

fun PointerInputScope.toLongFromLong(value: Long): Long = PointerUnitConversions.sizeToDpSize(this, value)

fun PointerInputScope.toFloatFromLongB(value: Long): Float = PointerUnitConversions.spToPx(this, value)

fun PointerInputScope.toFloatFromFloatB(value: Float): Float = PointerUnitConversions.dpToPx(this, value)

fun PointerInputScope.toRectFromDpRect(rect: DpRect): Rect = PointerUnitConversions.dpRectToRect(this, rect)

fun PointerInputScope.toLongFromLongB(value: Long): Long = PointerUnitConversions.dpSizeToSize(this, value)

fun PointerInputScope.toLongFromFloat(value: Float): Long = PointerSizeConversions.dpToSp(this, value)

fun PointerInputScope.toLongFromFloatB(value: Float): Long = PointerUnitConversions.pxToSp(this, value)

fun PointerInputScope.toLongFromInt(value: Int): Long = PointerUnitConversions.intPxToSp(this, value)
