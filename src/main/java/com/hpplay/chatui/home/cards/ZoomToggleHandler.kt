package com.hpplay.chatui.home.cards

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import com.bytedance.sdk.commonsdk.biz.proguard.cards.ZoomState

internal class ZoomToggleHandler(
    private val zoomState: ZoomState,
    private val maxZoom: State<Float>,
) : (Offset) -> Unit {
    // Resets when zoomed in, otherwise zooms to 2x capped by the maximum zoom.
    override fun invoke(offset: Offset) {
        // Any scale above 1 counts as zoomed in; exactly 1 takes the zoom-in branch.
        if (zoomState.scale > 1f) {
            zoomState.reset()
        } else {
            // With maxZoom 1.5 this sets 1.5; with maxZoom 4 it sets 2.
            zoomState.scale = 2f.coerceAtMost(maxZoom.getFloatValue())
        }
    }
}
