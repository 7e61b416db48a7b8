/*
 * DisposableEffect body whose setup does nothing and whose result dismisses the zoom tip with
 * reason leave when it is disposed.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import com.bytedance.sdk.commonsdk.biz.proguard.cards.ZoomReporter

/** DisposableEffect 块，释放时上报 leave。 */
internal class DisposeLeaveEffect(
    private val zoomReporter: ZoomReporter
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // The scope is unused, and the result captures zoomReporter, so leave is reported each
        // time the effect leaves composition or restarts on a key change.
        return object : DisposableEffectResult {
            override fun dispose() {
                zoomReporter.dismissTip("leave")
            }
        }
    }
}
