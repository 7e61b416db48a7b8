/*
 * Gives NestedScrollConnection hooks that never consume anything: every scroll hook returns
 * Offset.Zero and every fling hook returns Velocity.Zero, whatever the inputs. The public
 * preScroll, postScroll, preFling and postFling forward to the default functions, and the fling
 * defaults forward again to the zero functions. Changing one layer therefore changes the result
 * for every caller above it. The receiver may be null because it is never read.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.nestedscroll

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

object NestedScrollConnectionImpl {

    @JvmStatic
    fun NestedScrollConnection?.defaultPreScroll(available: Offset, source: NestedScrollSource): Offset {
        return Offset.Zero
    }

    @JvmStatic
    fun NestedScrollConnection?.defaultPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        return Offset.Zero // Do not consume by default
    }

    /**
     * Marked suspend, but nothing on this path suspends; it simply returns zeroPreFling's result.
     */
    @JvmStatic
    suspend fun NestedScrollConnection?.defaultPreFling(available: Velocity): Velocity {
        return zeroPreFling(available)
    }

    @JvmStatic
    suspend fun NestedScrollConnection?.defaultPostFling(consumed: Velocity, available: Velocity): Velocity {
        return zeroPostFling(consumed, available)
    }

    @JvmStatic
    fun NestedScrollConnection?.preScroll(
        available: Offset,
        source: NestedScrollSource,
    ): Offset = defaultPreScroll(available, source)

    @JvmStatic
    fun NestedScrollConnection?.postScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource,
    ): Offset = defaultPostScroll(consumed, available, source)

    @JvmStatic
    suspend fun NestedScrollConnection?.preFling(
        available: Velocity,
    ): Velocity = defaultPreFling(available)

    @JvmStatic
    suspend fun NestedScrollConnection?.postFling(
        consumed: Velocity,
        available: Velocity,
    ): Velocity = defaultPostFling(consumed, available)

    /**
     * These are the ends of the fling chain; returning zero leaves the whole velocity to the rest
     * of the nested scroll chain.
     */
    @JvmStatic
    suspend fun NestedScrollConnection?.zeroPostFling(consumed: Velocity, available: Velocity): Velocity {
        return Velocity.Zero
    }

    @JvmStatic
    suspend fun NestedScrollConnection?.zeroPreFling(available: Velocity): Velocity {
        return Velocity.Zero
    }
}
