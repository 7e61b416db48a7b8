/*
 * Shows TvZoomGuideOverlay with false as its first argument. Its callback builds a TapCallback, so
 * each call dismisses the tip as a tap and then runs onEnd.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.runtime.Composable
import com.bytedance.sdk.commonsdk.biz.proguard.cards.TvZoomGuideOverlay
import com.bytedance.sdk.commonsdk.biz.proguard.cards.ZoomReporter

class TapOverlayContent(
    private val zoomReporter: ZoomReporter?,
    private val onEnd: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        TvZoomGuideOverlay(false) { TapCallback(zoomReporter, onEnd)() }
    }
}
