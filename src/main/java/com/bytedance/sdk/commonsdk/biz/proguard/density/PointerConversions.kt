package com.bytedance.sdk.commonsdk.biz.proguard.density

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpRect
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/*
 * Density's unit conversions for the pointer-input helpers, with the values in their packed
 * forms: a TextUnit or a Size/DpSize as a Long, a Dp as its Float value.
 */

private const val SP_TYPE = 0x1_0000_0000L

/** The sp value of a packed TextUnit. */
private fun spValue(packed: Long): Float = Float.fromBits((packed and 0xffffffffL).toInt())

/** A packed TextUnit of [value] sp. */
private fun packSp(value: Float): Long = SP_TYPE or (value.toRawBits().toLong() and 0xffffffffL)

private fun first(packed: Long): Float = Float.fromBits((packed ushr 32).toInt())

private fun second(packed: Long): Float = Float.fromBits((packed and 0xffffffffL).toInt())

private fun pack(a: Float, b: Float): Long =
    (a.toRawBits().toLong() shl 32) or (b.toRawBits().toLong() and 0xffffffffL)

object PointerUnitConversions {
    fun roundSpToPx(density: Density, sp: Long): Int = with(density) { spValue(sp).sp.roundToPx() }

    fun roundDpToPx(density: Density, dp: Float): Int = with(density) { dp.dp.roundToPx() }

    fun pxToDp(density: Density, px: Float): Float = with(density) { px.toDp().value }

    fun intPxToDp(density: Density, px: Int): Float = with(density) { px.toDp().value }

    fun spToPx(density: Density, sp: Long): Float = with(density) { spValue(sp).sp.toPx() }

    fun dpToPx(density: Density, dp: Float): Float = with(density) { dp.dp.toPx() }

    fun pxToSp(density: Density, px: Float): Long = with(density) { packSp(px.toSp().value) }

    fun intPxToSp(density: Density, px: Int): Long = with(density) { packSp(px.toSp().value) }

    /** A packed Size in px to a packed DpSize. */
    fun sizeToDpSize(density: Density, size: Long): Long =
        with(density) { pack(first(size).toDp().value, second(size).toDp().value) }

    /** A packed DpSize to a packed Size in px. */
    fun dpSizeToSize(density: Density, size: Long): Long =
        with(density) { pack(first(size).dp.toPx(), second(size).dp.toPx()) }

    fun dpRectToRect(density: Density, rect: DpRect): Rect = with(density) { rect.toRect() }
}

object PointerSizeConversions {
    fun spToDp(density: Density, sp: Long): Float = with(density) { spValue(sp).sp.toDp().value }

    fun dpToSp(density: Density, dp: Float): Long = with(density) { packSp(dp.dp.toSp().value) }
}
