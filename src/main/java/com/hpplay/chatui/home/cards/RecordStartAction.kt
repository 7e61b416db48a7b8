/*
 * Reports a record click with no extra parameters, then starts screen recording.
 */
package com.hpplay.chatui.home.cards

import com.bytedance.sdk.commonsdk.biz.proguard.cast3.ScreenRecordManager
import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter

/** 开始录屏动作，先上报点击。 */
internal class RecordStartAction(
    private val pageName: String,
    private val moduleName: String
) : () -> Unit {
    override fun invoke() {
        // The report comes first, so the click is logged before starting is attempted.
        EventReporter.getInstance().report(pageName, moduleName, "click", "record", null)
        ScreenRecordManager.startRecording()
    }
}
