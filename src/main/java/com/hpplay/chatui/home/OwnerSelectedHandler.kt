/*
 * Adapts owner selection to a plain callback. Each selected analytics owner is forwarded to
 * handleOwnerSelected together with everything captured at construction: the view model, casting
 * holder, activity, context, result launcher, selected device and the Compose states. The handler
 * holds no logic of its own. It only maps its numbered flag and text states onto the named
 * parameters that function expects, so the order of the constructor arguments decides which state
 * plays which role.
 */
package com.hpplay.chatui.home

import android.app.Activity
import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.bytedance.sdk.commonsdk.biz.proguard.cast3.CastingStateHolder
import com.bytedance.sdk.commonsdk.biz.proguard.meeting.MeetingBridge
import com.hpplay.chatui.cast.LelinkMirrorManager
import com.hpplay.common.MyLelinkServiceInfo

private class OwnerSelectedHandler(
    private val viewModel: PendingFeatureRequestViewModel,
    private val castingHolder: CastingStateHolder,
    private val activity: Activity,
    private val textState: androidx.compose.runtime.MutableState<String>,
    private val context: Context,
    private val launcher: androidx.activity.compose.ManagedActivityResultLauncher<String, Boolean>,
    private val selectedDevice: androidx.compose.runtime.State<MyLelinkServiceInfo?>,
    private val flagState: androidx.compose.runtime.MutableState<Boolean>,
    private val flagState2: androidx.compose.runtime.MutableState<Boolean>,
    private val textState2: androidx.compose.runtime.MutableState<String>,
    private val flagState3: androidx.compose.runtime.MutableState<Boolean>,
    private val textState3: androidx.compose.runtime.MutableState<String>,
    private val castActionState: androidx.compose.runtime.MutableState<MeetingBridge.CastAction?>,
    private val textState4: androidx.compose.runtime.MutableState<String>
) : (LelinkMirrorManager.AnalyticsOwner) -> Unit {
    override fun invoke(owner: LelinkMirrorManager.AnalyticsOwner) = onOwnerSelected(owner)

    fun onOwnerSelected(owner: LelinkMirrorManager.AnalyticsOwner) {
        // The mapping is: flagState to loadingFlow, flagState2 to showLoading, textState2 to
        // loadingText, flagState3 to showGuide, textState3 to guideText, and textState4 to
        // sourceOverride. Swapping two same-typed arguments at the construction site would still
        // compile.
        handleOwnerSelected(
            viewModel = viewModel,
            castingHolder = castingHolder,
            activity = activity,
            displayText = textState,
            context = context,
            launcher = launcher,
            selectedDevice = selectedDevice,
            loadingFlow = flagState,
            showLoading = flagState2,
            loadingText = textState2,
            showGuide = flagState3,
            guideText = textState3,
            pendingAction = castActionState,
            sourceOverride = textState4,
            owner = owner
        )
    }
}
