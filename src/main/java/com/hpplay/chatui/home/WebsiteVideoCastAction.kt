/*
 * Starts website-video casting from a click. If a device is already connected, it only opens the
 * cast picker. Otherwise it records the feature id, queues a cast-preview request in the view
 * model and runs the full cast flow. The MutableState fields are passed through so that
 * openCastPicker and startCastFlow can update the dialog, picker, error, loading, status and
 * cast-action UI state.
 */
package com.hpplay.chatui.home

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.bytedance.sdk.commonsdk.biz.proguard.meeting.MeetingBridge
import com.hpplay.common.MyLelinkServiceInfo
import com.hpplay.common.feature.FeatureOperation
import com.hpplay.common.feature.FeatureRequest
import com.hpplay.chatui.videocast.VideoCastController

internal class WebsiteVideoCastAction(
    private val model: PendingFeatureRequestViewModel,
    private val castAction: MutableState<MeetingBridge.CastAction?>,
    private val pickerTarget: MutableState<String?>,
    private val featureId: MutableState<String?>,
    private val context: Context,
    private val launcher: ManagedActivityResultLauncher<String, Boolean>,
    private val deviceInfo: State<MyLelinkServiceInfo?>,
    private val showDialog: MutableState<Boolean>,
    private val showPicker: MutableState<Boolean>,
    private val errorText: MutableState<String?>,
    private val showLoading: MutableState<Boolean>,
    private val statusText: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        if (VideoCastController.hasConnectedDevice()) {
            // In this branch the feature id and the pending request are left unchanged, and only
            // castAction and pickerTarget are handed on.
            openCastPicker(castAction, pickerTarget)
        } else {
            // The feature id and the request are both set before startCastFlow runs, so the
            // "website_video" CAST_PREVIEW request is already queued when the flow begins.
            setFeatureId(featureId, "website_video")
            model.setRequest(FeatureRequest("website_video", FeatureOperation.CAST_PREVIEW))
            startCastFlow(context, launcher, deviceInfo, showDialog, showPicker, errorText, showLoading, statusText, castAction)
        }
    }
}
