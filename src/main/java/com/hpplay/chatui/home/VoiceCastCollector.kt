/*
 * Starts a voice cast each time the upstream flow emits. It passes the captured context, result
 * launcher, selected device and Compose states to startVoiceCast, with the source fixed to voice.
 */
package com.hpplay.chatui.home

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.bytedance.sdk.commonsdk.biz.proguard.meeting.MeetingBridge
import com.hpplay.common.MyLelinkServiceInfo

private class VoiceCastCollector(
    private val context: Context,
    private val launcher: androidx.activity.compose.ManagedActivityResultLauncher<String, Boolean>,
    private val selectedDevice: State<MyLelinkServiceInfo?>,
    private val flagState: androidx.compose.runtime.MutableState<Boolean>,
    private val flagState2: androidx.compose.runtime.MutableState<Boolean>,
    private val textState: androidx.compose.runtime.MutableState<String>,
    private val flagState3: androidx.compose.runtime.MutableState<Boolean>,
    private val textState2: androidx.compose.runtime.MutableState<String>,
    private val castActionState: androidx.compose.runtime.MutableState<MeetingBridge.CastAction?>
) : kotlinx.coroutines.flow.FlowCollector<Unit> {
    /**
     * The emitted Unit carries no data, so only the emission itself matters, and every emission
     * starts a new cast attempt.
     */
    override suspend fun emit(value: Unit) {
        // The mapping is: flagState to loadingFlow, flagState2 to showLoading, textState to
        // loadingText, flagState3 to showGuide, textState2 to guideText, and castActionState to
        // pendingAction.
        startVoiceCast(
            context = context,
            launcher = launcher,
            selectedDevice = selectedDevice,
            loadingFlow = flagState,
            showLoading = flagState2,
            loadingText = textState,
            showGuide = flagState3,
            guideText = textState2,
            pendingAction = castActionState,
            source = "voice"
        )
    }
}
