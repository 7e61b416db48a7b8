/*
 * Dismisses the zoom tip with reason "gesture" when a gesture ends, then runs onEnd. A null
 * reporter skips the dismissal.
 */
package com.hpplay.chatui.home.cards

import com.bytedance.sdk.commonsdk.biz.proguard.cards.ZoomReporter

class GestureEndCallback(
    private val zoomReporter: ZoomReporter?,
    private val onEnd: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        zoomReporter?.dismissTip("gesture")
        onEnd()
    }
}
