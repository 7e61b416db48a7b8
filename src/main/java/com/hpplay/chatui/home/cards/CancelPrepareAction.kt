/*
 * Click action for cancelling preparation: reports a cancel_prepare click event, then resets and
 * stops DocCastController.
 */
package com.hpplay.chatui.home.cards

import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter
import com.hpplay.chatui.home.DocCastController

internal object CancelPrepareAction : () -> Unit {
    override fun invoke() {
        EventReporter.getInstance().report("doc_cast", "投文档控制卡", "click", "cancel_prepare", null)
        DocCastController.resetAndStop()
    }
}
