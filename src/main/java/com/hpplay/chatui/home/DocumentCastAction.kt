/*
 * Handles a document-cast request. With no current device, it stores the request on the view
 * model, tags the source and starts the device-selection flow. The many MutableState fields are
 * owned by the caller and are only forwarded to startCastFlow. With a device, it checks the target
 * first, then ends other cast kinds and starts either a local-file or an online document cast.
 * Validation always runs before teardown, so a bad selection leaves the running cast untouched.
 */
package com.hpplay.chatui.home

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.bytedance.sdk.commonsdk.biz.proguard.device.displayName
import com.bytedance.sdk.commonsdk.biz.proguard.meeting.MeetingBridge
import com.hpplay.chatui.core.CastCoordinator
import com.hpplay.common.MyLelinkServiceInfo
import com.hpplay.common.feature.FeaturePayload
import com.hpplay.common.feature.FeatureRequest
import com.hpplay.common.feature.LocalDocumentSelection
import com.hpplay.common.feature.OnlineDocumentSelection
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.ToastUtils
import com.hpplay.helper.CheckTvSupportFucHelper
import java.io.File

private class DocumentCastAction(
    private val model: PendingFeatureRequestViewModel,
    private val request: FeatureRequest,
    private val payload: FeaturePayload,
    private val context: Context,
    private val deviceState: State<MyLelinkServiceInfo?>,
    private val sourceTag: MutableState<String?>,
    private val launcher: ManagedActivityResultLauncher<String, Boolean>,
    private val showPicker: MutableState<Boolean>,
    private val showLoading: MutableState<Boolean>,
    private val pendingTitle: MutableState<String?>,
    private val showError: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val castAction: MutableState<MeetingBridge.CastAction?>,
) : () -> Unit {
    override fun invoke() {
        val device = currentDevice(deviceState)
        if (device == null) {
            // The request is kept on the view model so it stays pending while the user goes
            // through the flow started below.
            model.request = request
            setSourceTag(sourceTag, "file_cast")
            startCastFlow(context, launcher, deviceState, showPicker, showLoading, pendingTitle, showError, errorMessage, castAction)
            return
        }
        // A PC target or a failed capability check returns silently. No toast is shown and nothing
        // is torn down.
        if (CheckTvSupportFucHelper.isPc()) return
        if (!CheckTvSupportFucHelper.checkSupportCastWallpaper()) return
        // A payload that is neither of the two selection types does nothing.
        when (payload) {
            is LocalDocumentSelection -> {
                val file = File(payload.path)
                // isFile is false both for a deleted path and for a directory. The user is asked
                // to choose again and a warning is logged.
                if (!file.isFile) {
                    ToastUtils.toastMessage("文档已不存在，请重新选择")
                    LePlayLog.w("CastFlow", "selected local document no longer exists")
                    return
                }
                // Every other cast kind is stopped only after the file is confirmed to exist, so a
                // stale selection does not interrupt the current cast.
                CastCoordinator.instance.teardownExcept(CastCoordinator.CastKind.DOC)
                val uri = Uri.fromFile(file)
                DocCastController.startLocalDocument(context, uri, device.displayName())
            }
            is OnlineDocumentSelection -> {
                val document = payload.document
                val name = document.name
                // A null or empty name aborts quietly before any teardown, because the name is a
                // required argument below.
                if (name.isNullOrEmpty()) return
                CastCoordinator.instance.teardownExcept(CastCoordinator.CastKind.DOC)
                // The arguments are positional: etag, url, name, device display name, then id.
                // Reordering them would silently swap values.
                DocCastController.startFromOnline(
                    context,
                    document.etag,
                    document.url,
                    name,
                    device.displayName(),
                    document.id,
                )
            }
        }
    }
}
