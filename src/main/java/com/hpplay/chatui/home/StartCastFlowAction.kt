/*
 * Bundles everything the start-cast flow needs into one no-argument function that a composable can
 * hold and call. The constructor captures the activity, view model, casting holder, permission
 * launcher and device info. It also captures the mutable Compose states for the device and login
 * dialogs, messages, loading, errors, meeting action and pending URL. invoke forwards them
 * unchanged to startCastFlow.
 */
package com.hpplay.chatui.home

import android.app.Activity
import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.bytedance.sdk.commonsdk.biz.proguard.cast3.CastingStateHolder
import com.bytedance.sdk.commonsdk.biz.proguard.meeting.MeetingBridge
import com.hpplay.common.MyLelinkServiceInfo

internal class StartCastFlowAction(
    private val activity: Activity?,
    private val model: PendingFeatureRequestViewModel,
    private val castingHolder: CastingStateHolder,
    private val nameState: MutableState<String>,
    private val context: Context,
    private val launcher: ManagedActivityResultLauncher<String, Boolean>,
    private val serviceInfo: State<MyLelinkServiceInfo?>,
    private val showDeviceState: MutableState<Boolean>,
    private val showLoginState: MutableState<Boolean>,
    private val messageState: MutableState<String>,
    private val loadingState: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
    private val actionState: MutableState<MeetingBridge.CastAction?>,
    private val pendingUrlState: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        // isMirroring is true only when an activity exists and prepareMirrorExpansion returns true
        // for it; with a null activity the let yields null, which the == true check turns into
        // false.
        val canExpand = activity?.let { PhotoCastController.prepareMirrorExpansion(it) } == true
        startCastFlow(
            model = model,
            castingHolder = castingHolder,
            activity = activity,
            nameState = nameState,
            context = context,
            launcher = launcher,
            serviceInfo = serviceInfo,
            showDeviceState = showDeviceState,
            showLoginState = showLoginState,
            messageState = messageState,
            loadingState = loadingState,
            errorState = errorState,
            actionState = actionState,
            pendingUrlState = pendingUrlState,
            isMirroring = canExpand
        )
    }
}
