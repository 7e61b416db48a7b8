/*
 * Offset lambda that reads the shared x and y float states each time it is called. It rounds each
 * value through MathUtils.roundToInt to build an IntOffset, and the density argument is not used.
 */
package com.hpplay.chatui.webcast

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import com.bytedance.sdk.commonsdk.biz.proguard.mt.MathUtils

internal class OffsetProvider2(
    private val offsetX: MutableState<Float>,
    private val offsetY: MutableState<Float>
) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        return IntOffset(
            MathUtils.roundToInt(readOffsetX(offsetX)),
            MathUtils.roundToInt(readOffsetY(offsetY))
        )
    }
}
