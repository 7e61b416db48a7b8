/*
 * Wraps a gesture action so the zoom tip is dismissed with reason gesture before the action runs.
 */
package com.hpplay.chatui.home.cards

import com.bytedance.sdk.commonsdk.biz.proguard.cards.ZoomReporter

/** 手势回调，关闭引导后执行原动作。 */
internal class GestureCallbackAction(
    private val zoomReporter: ZoomReporter,
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        zoomReporter.dismissTip("gesture")
        action()
    }
}
