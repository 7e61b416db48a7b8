/*
 * Dismisses the zoom tip with reason "tap", which is skipped when the reporter is null, then runs
 * onEnd.
 */
package com.hpplay.chatui.home.cards

import com.bytedance.sdk.commonsdk.biz.proguard.cards.ZoomReporter

class TapCallback(
    private val zoomReporter: ZoomReporter?,
    private val onEnd: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        zoomReporter?.dismissTip("tap")
        onEnd()
    }
}
