/*
 * Composable content that shows the TV zoom guide overlay, with false as its first argument. When
 * the overlay is dismissed, it tells the reporter to dismiss the tip with reason "tap" and then
 * runs onTap.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.runtime.Composable
import com.bytedance.sdk.commonsdk.biz.proguard.cards.TvZoomGuideOverlay
import com.bytedance.sdk.commonsdk.biz.proguard.cards.ZoomReporter

private class DocOverlayContent(
    private val reporter: ZoomReporter,
    private val onTap: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        TvZoomGuideOverlay(false, onDismiss = {
            reporter.dismissTip("tap")
            onTap()
        })
    }
}
