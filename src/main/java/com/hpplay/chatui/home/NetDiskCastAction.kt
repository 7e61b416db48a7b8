/*
 * Casts net-disk items through the photo cast controller. With no current device, it stores the
 * request, tags the source as a net-disk cast and starts the device-selection flow with the
 * forwarded UI state. Otherwise it checks that the target is neither a PC nor lacking net-disk
 * support. It then ends other cast kinds, maps each selected item to a cast item and starts one
 * photo cast with all of them.
 */
package com.hpplay.chatui.home

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.bytedance.sdk.commonsdk.biz.proguard.device.displayName
import com.bytedance.sdk.commonsdk.biz.proguard.meeting.MeetingBridge
import com.hpplay.chatui.core.CastCoordinator
import com.hpplay.common.MyLelinkServiceInfo
import com.hpplay.common.feature.FeatureRequest
import com.hpplay.common.feature.NetDiskSelection
import com.hpplay.helper.CheckTvSupportFucHelper

internal class NetDiskCastAction(
    private val model: PendingFeatureRequestViewModel,
    private val request: FeatureRequest,
    private val selection: NetDiskSelection,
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
            // The request is saved before the flow starts so it is not lost while a device is
            // chosen.
            model.setRequest(request)
            setSourceTag(sourceTag, "netdisk_cast")
            startCastFlow(context, launcher, deviceState, showPicker, showLoading, pendingTitle, showError, errorMessage, castAction)
            return
        }
        if (CheckTvSupportFucHelper.isPc) return
        if (!CheckTvSupportFucHelper.checkSupportCastNetDisk()) return
        // PHOTO is the kind kept alive, because net-disk content is played through
        // PhotoCastController below.
        CastCoordinator.instance.teardownExcept(CastCoordinator.CastKind.PHOTO)
        // Only pushType 1 selects video. Any other value, for example 0 or 2, is treated as
        // images.
        val source = if (selection.pushType == 1) {
            PhotoCastController.CastSource.NETDISK_VIDEO
        } else {
            PhotoCastController.CastSource.NETDISK_IMAGE
        }
        // Items keep their selection order. An empty selection is passed on as an empty list.
        val items = selection.items.map { item ->
            PhotoCastController.createCastItem(source, item.link, item.coverUrl, item.title, item.id)
        }
        // The same source is passed both on each item and to startCast.
        PhotoCastController.startCast(context, items, device.displayName(), source)
    }
}
