/*
 * Builds an IntOffset with x fixed at 0 and y taken from readOffsetY on the shared float state,
 * converted to an integer by MathUtils.roundToInt.
 */
package com.hpplay.chatui.webcast

import androidx.compose.runtime.MutableState

import com.bytedance.sdk.commonsdk.biz.proguard.mt.MathUtils

internal class OffsetProvider(private val state: MutableState<Float>) :
    (androidx.compose.ui.unit.Density) -> androidx.compose.ui.unit.IntOffset {
    override fun invoke(density: androidx.compose.ui.unit.Density): androidx.compose.ui.unit.IntOffset {
        return androidx.compose.ui.unit.IntOffset(
            0,
            MathUtils.roundToInt(
                WebCastFullscreenComposables.readOffsetY(state)
            )
        )
    }
}
