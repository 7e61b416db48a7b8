/*
 * Gesture dismissal callback that passes the reason "gesture" to the reporter, if there is one,
 * then runs onDismiss.
 */
package com.hpplay.chatui.home.cards

import com.bytedance.sdk.commonsdk.biz.proguard.cards.ZoomReporter

class GestureDismissHandler(
    private val zoomReporter: ZoomReporter?,
    private val onDismiss: () -> Unit
) : () -> Unit {
    override fun invoke() {
        zoomReporter?.dismissTip("gesture")
        onDismiss()
    }
}
