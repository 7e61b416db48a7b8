/*
 * Acts as a Compose effect cleanup: on dispose it asks the reporter, if there is one, to dismiss
 * its tip with "leave".
 */
package com.hpplay.chatui.home.cards

import androidx.compose.runtime.DisposableEffectResult
import com.bytedance.sdk.commonsdk.biz.proguard.cards.ZoomReporter

class FullscreenOverlayDisposer(
    private val reporter: ZoomReporter?,
) : DisposableEffectResult {
    override fun dispose() {
        reporter?.dismissTip("leave")
    }
}
