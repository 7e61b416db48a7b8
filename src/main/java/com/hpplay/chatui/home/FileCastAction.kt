/*
 * Starts a meeting-based cast from a local file, an online document or neither, once the host
 * activity is available. Before the create call it clears any pending cast target, marks
 * MeetingBridge as launching, lowers the flag and resets stale-ended state.
 */
package com.hpplay.chatui.home

import android.app.Activity
import androidx.compose.runtime.MutableState
import com.bytedance.sdk.commonsdk.biz.proguard.composables.OnlineDocSource
import com.bytedance.sdk.commonsdk.biz.proguard.meeting.MeetingBridge
import java.io.File

internal class FileCastAction(
    private val activity: Activity?,
    private val castTargetState: MutableState<MeetingBridge.CastAction?>,
    private val flagState: MutableState<Boolean>,
) : (File?, OnlineDocSource?) -> Unit {
    override fun invoke(file: File?, docSource: OnlineDocSource?) {
        // With a null activity the whole call does nothing and no state is touched.
        activity?.let { currentActivity ->
            castTargetState.value = null
            MeetingBridge.setLaunching(true)
            flagState.value = false
            MeetingBridge.resetStaleEnded()
            // A local file wins when both are given; with neither, a plain meeting is created.
            when {
                file != null -> MeetingBridge.createFromDocument(currentActivity, file)
                docSource != null -> MeetingBridge.createFromOnlineDoc(
                    activity = currentActivity,
                    etag = docSource.etag,
                    url = docSource.url,
                    fileName = docSource.fileName,
                    fileId = docSource.fileId,
                )

                else -> MeetingBridge.createMeetingPlain(currentActivity)
            }
        }
    }

}
