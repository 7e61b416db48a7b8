/*
 * Disposal result for a Compose DisposableEffect: when the effect leaves composition or its keys
 * change, it dismisses the zoom tip.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.runtime.DisposableEffectResult
import com.bytedance.sdk.commonsdk.biz.proguard.cards.ZoomReporter

class ZoomLeaveEffect(private val reporter: ZoomReporter) : DisposableEffectResult {
    override fun dispose() {
        // "leave" marks the dismissal as caused by disposal, as distinct from the "tap" and
        // "gesture" reasons.
        reporter.dismissTip("leave")
    }
}
