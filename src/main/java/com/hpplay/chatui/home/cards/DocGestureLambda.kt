/*
 * Gesture callback that first dismisses the zoom tip on the reporter with reason "gesture". It
 * then runs the supplied onTap action.
 */
package com.hpplay.chatui.home.cards

import com.bytedance.sdk.commonsdk.biz.proguard.cards.ZoomReporter

private class DocGestureLambda(
    private val reporter: ZoomReporter,
    private val onTap: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        reporter.dismissTip("gesture")
        onTap()
    }
}
