/*
 * Composable content that draws the zoom guide overlay as visible; a tap dismisses the tip with
 * reason tap and then runs the wrapped action.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.runtime.Composable
import com.bytedance.sdk.commonsdk.biz.proguard.cards.TvZoomGuideOverlay
import com.bytedance.sdk.commonsdk.biz.proguard.cards.ZoomReporter

/** 可点击区域内容，点击后关闭引导。 */
internal class ClickableContent(
    private val zoomReporter: ZoomReporter,
    private val action: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
                        // The dismissal is reported before action() runs, so the report always
                        // comes before whatever the action triggers.
                        TvZoomGuideOverlay(visible = true, onClick = {
                            zoomReporter.dismissTip("tap")
                            action()
                        })
    }
}
