/*
 * Stops screen recording. It holds no state, so one shared object serves every caller.
 */
package com.hpplay.chatui.home.cards

import com.bytedance.sdk.commonsdk.biz.proguard.cast3.ScreenRecordManager

/** 停止录屏动作。 */
internal object RecorderResetAction : () -> Unit {
    override fun invoke() {
        ScreenRecordManager.stopRecording()
    }
}
