/*
 * Extension helpers on a pointer-event await scope: unit conversions that pass the scope, which is
 * a Compose Density, to PointerUnitConversions or PointerSizeConversions, plus a packed zero size
 * and block runners. The await functions form two chains, where each alias calls awaitWithFunction
 * or awaitWithFunctionCopy, which call invokeInScope or invokeInScopeCopy. Those run the block
 * directly on the receiver scope and return its value. No state is kept, so call order does not
 * matter.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.pointerinput

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.unit.DpRect
import com.bytedance.sdk.commonsdk.biz.proguard.density.PointerSizeConversions
import com.bytedance.sdk.commonsdk.biz.proguard.density.PointerUnitConversions

/**
 * Returns Size.Zero in its packed Long form rather than as a Size value.
 */
fun AwaitPointerEventScope.zeroSize(): Long = Size.Zero.packedValue

/**
 * Forwards to invokeInScope unchanged, so the result is whatever the block returns.
 */
suspend fun <T> AwaitPointerEventScope.awaitWithFunction(
    timeoutMillis: Long,
    function: suspend AwaitPointerEventScope.() -> T
): T = this.invokeInScope(timeoutMillis, function)

/**
 * Same as awaitWithFunction but routed through invokeInScopeCopy, with identical behaviour.
 */
suspend fun <T> AwaitPointerEventScope.awaitWithFunctionCopy(
    timeoutMillis: Long,
    function: suspend AwaitPointerEventScope.() -> T
): T = this.invokeInScopeCopy(timeoutMillis, function)

fun AwaitPointerEventScope.zeroSizeAlias(): Long = this.zeroSize()

/**
 * Each converter below forwards the value and this scope, used as the density, to a conversion
 * helper and returns the helper's result unchanged.
 */
fun AwaitPointerEventScope.toIntFromLong(value: Long): Int = PointerUnitConversions.roundSpToPx(this, value)

fun AwaitPointerEventScope.toIntFromFloat(value: Float): Int = PointerUnitConversions.roundDpToPx(this, value)

fun AwaitPointerEventScope.toFloatFromLong(value: Long): Float = PointerSizeConversions.spToDp(this, value)

fun AwaitPointerEventScope.toFloatFromFloat(value: Float): Float = PointerUnitConversions.pxToDp(this, value)

fun AwaitPointerEventScope.toFloatFromInt(value: Int): Float = PointerUnitConversions.intPxToDp(this, value)

fun AwaitPointerEventScope.toLongFromLong(value: Long): Long = PointerUnitConversions.sizeToDpSize(this, value)

fun AwaitPointerEventScope.toFloatFromLongB(value: Long): Float = PointerUnitConversions.spToPx(this, value)

fun AwaitPointerEventScope.toFloatFromFloatB(value: Float): Float = PointerUnitConversions.dpToPx(this, value)

fun AwaitPointerEventScope.toRectFromDpRect(rect: DpRect): Rect = PointerUnitConversions.dpRectToRect(this, rect)

fun AwaitPointerEventScope.toLongFromLongB(value: Long): Long = PointerUnitConversions.dpSizeToSize(this, value)

fun AwaitPointerEventScope.toLongFromFloat(value: Float): Long = PointerSizeConversions.dpToSp(this, value)

fun AwaitPointerEventScope.toLongFromFloatB(value: Float): Long = PointerUnitConversions.pxToSp(this, value)

fun AwaitPointerEventScope.toLongFromInt(value: Int): Long = PointerUnitConversions.intPxToSp(this, value)

/**
 * Two-level alias that goes through awaitWithFunction and then invokeInScope before the block
 * runs.
 */
suspend fun <T> AwaitPointerEventScope.awaitWithFunctionAlias(
    timeoutMillis: Long,
    function: suspend AwaitPointerEventScope.() -> T
): T = this.awaitWithFunction(timeoutMillis, function)

/**
 * Two-level alias that goes through awaitWithFunctionCopy and then invokeInScopeCopy before the
 * block runs.
 */
suspend fun <T> AwaitPointerEventScope.awaitWithFunctionCopyAlias(
    timeoutMillis: Long,
    function: suspend AwaitPointerEventScope.() -> T
): T = this.awaitWithFunctionCopy(timeoutMillis, function)

// The timeout is not applied; the block runs directly in this scope.
suspend fun <T> AwaitPointerEventScope.invokeInScope(
    timeoutMillis: Long,
    function: suspend AwaitPointerEventScope.() -> T
): T {
    return function.invoke(this)
}

// The timeout is not applied; the block runs directly in this scope.
suspend fun <T> AwaitPointerEventScope.invokeInScopeCopy(
    timeoutMillis: Long,
    function: suspend AwaitPointerEventScope.() -> T
): T {
    return function.invoke(this)
}
