/*
 * Switches recording between paused and running, based on pausedState read at click time.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.runtime.State
import com.bytedance.sdk.commonsdk.biz.proguard.cast3.ScreenRecordManager

/** 录屏暂停/继续动作。 */
internal class RecordToggleAction(
    private val pausedState: State<Boolean>
) : () -> Unit {
    override fun invoke() {
        // True means paused, so the click resumes recording. Otherwise it pauses.
        if (pausedState.value) {
            ScreenRecordManager.resumeRecording()
        } else {
            ScreenRecordManager.pauseRecording()
        }
    }
}
