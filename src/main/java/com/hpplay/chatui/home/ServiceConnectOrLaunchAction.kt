/*
 * A retry callback for casting a web URL, and both branches first clear pendingSource. When a
 * device is connected and an activity is present, it re-casts the URL at once through
 * WebCastBridge.castWebContent. Otherwise it forwards every held state holder, along with the
 * saved model and request, to continueCastFlow, which takes over connecting, login and
 * confirmation.
 */
package com.hpplay.chatui.home

import androidx.activity.compose.ManagedActivityResultLauncher
import com.bytedance.sdk.commonsdk.biz.proguard.cast3.WebCastBridge

/**
 * 再次投放的回调，先清空 pendingSource：
 *  - 已连设备且 activity 非空：直接把 url 再投一次
 *  - 否则沿用 [continueCastFlow]
 */
internal class ServiceConnectOrLaunchAction(
    private val activity: android.app.Activity?,
    private val url: String,
    private val deviceState: androidx.compose.runtime.State<com.hpplay.common.MyLelinkServiceInfo?>,
    private val pendingSource: androidx.compose.runtime.MutableState<String?>,
    private val model: PendingFeatureRequestViewModel,
    private val request: com.hpplay.common.feature.FeatureRequest,
    private val meetingState: androidx.compose.runtime.State<com.bytedance.sdk.commonsdk.biz.proguard.meeting.MeetingBridge.MeetingState?>,
    private val castAction: androidx.compose.runtime.MutableState<com.bytedance.sdk.commonsdk.biz.proguard.meeting.MeetingBridge.CastAction?>,
    private val errorText: androidx.compose.runtime.MutableState<String?>,
    private val castSource: androidx.compose.runtime.MutableState<String?>,
    private val context: android.content.Context,
    private val permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val loginPending: androidx.compose.runtime.MutableState<Boolean>,
    private val cancelFlag: androidx.compose.runtime.MutableState<Boolean>,
    private val lastSource: androidx.compose.runtime.MutableState<String?>,
    private val confirmVisible: androidx.compose.runtime.MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The activity is copied to a local val so that the smart cast to non-null holds for the
        // castWebContent call.
        val cur = activity
        // A connected device with a null activity still takes the continueCastFlow path.
        if (currentDevice(deviceState) != null && cur != null) {
            setPendingSource(pendingSource, null)
            WebCastBridge.castWebContent(cur, url)
        } else {
            // Cleared before continueCastFlow runs, which is handed the same pendingSource holder.
            setPendingSource(pendingSource, null)
            continueCastFlow(model, request, meetingState, castAction, errorText, castSource,
                context, permissionLauncher, deviceState, loginPending, cancelFlag,
                lastSource, confirmVisible, pendingSource)
        }
    }
}
