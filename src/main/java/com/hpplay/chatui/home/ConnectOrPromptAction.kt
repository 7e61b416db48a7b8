/*
 * Chooses between two connection flows on each call, based on the current value of sourceState. A
 * null or empty source starts the cast permission flow, which needs only the intent launcher,
 * context and activity. Any non-empty source hands every other captured field, plus the source
 * string itself, to beginPendingCodeFlow. The MutableState fields are Compose state shared with
 * the UI, so the flow functions receive the same objects the screen reads for its dialogs, sheet,
 * device picker and selection.
 */
package com.hpplay.chatui.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.bytedance.sdk.commonsdk.biz.proguard.meeting.MeetingBridge
import com.hpplay.common.MyLelinkServiceInfo

private class ConnectOrPromptAction(
    private val sourceState: MutableState<String?>,
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val context: Context,
    private val activity: Activity,
    private val serviceInfo: State<MyLelinkServiceInfo>,
    private val viewModel: PendingFeatureRequestViewModel,
    private val meetingState: State<MeetingBridge.MeetingState>,
    private val castAction: MutableState<MeetingBridge.CastAction?>,
    private val selectedId: MutableState<String?>,
    private val pendingCode: MutableState<String?>,
    private val permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val showPermissionDialog: MutableState<Boolean>,
    private val showLoginDialog: MutableState<Boolean>,
    private val currentUrl: MutableState<String?>,
    private val showSheet: MutableState<Boolean>,
    private val dispatcher: HomeDispatcher,
    private val showDevicePicker: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Read once, so the emptiness check and the string passed to beginPendingCodeFlow come
        // from the same value even if the state changes during the flow.
        val source = sourceState.value
        if (source.isNullOrEmpty()) {
            beginCastPermissionFlow(launcher, context, activity)
        } else {
            // Argument order must match beginPendingCodeFlow's parameters. Several arguments share
            // a type, such as MutableState<Boolean> and MutableState<String?>, so swapping two of
            // them would still compile.
            beginPendingCodeFlow(
                serviceInfo,
                viewModel,
                meetingState,
                castAction,
                selectedId,
                pendingCode,
                context,
                permissionLauncher,
                showPermissionDialog,
                showLoginDialog,
                currentUrl,
                showSheet,
                sourceState,
                dispatcher,
                activity,
                showDevicePicker,
                source,
            )
        }
    }
}
