/*
 * Turns a video selection into a PlatformInfo and a ModelItem. If VideoCastController reports a
 * connected device, it selects the item there at once. Otherwise it stores the request on the view
 * model and starts the device-selection flow with the forwarded UI state. Unlike the other cast
 * actions, it sets no source tag. Whether a device is connected is decided by VideoCastController,
 * and deviceState is only forwarded.
 */
package com.hpplay.chatui.home

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.bytedance.sdk.commonsdk.biz.proguard.meeting.MeetingBridge
import com.bytedance.sdk.commonsdk.biz.proguard.video.ModelItem
import com.bytedance.sdk.commonsdk.biz.proguard.video.PlatformInfo
import com.hpplay.chatui.videocast.VideoCastController
import com.hpplay.common.MyLelinkServiceInfo
import com.hpplay.common.feature.FeatureRequest
import com.hpplay.common.feature.VideoContentSelection

private class VideoCastAction(
    private val selection: VideoContentSelection,
    private val context: Context,
    private val model: PendingFeatureRequestViewModel,
    private val request: FeatureRequest,
    private val launcher: ManagedActivityResultLauncher<String, Boolean>,
    private val deviceState: State<MyLelinkServiceInfo?>,
    private val showPicker: MutableState<Boolean>,
    private val showLoading: MutableState<Boolean>,
    private val pendingTitle: MutableState<String?>,
    private val showError: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val castAction: MutableState<MeetingBridge.CastAction?>,
) : () -> Unit {
    override fun invoke() {
        // A single platform is built from the selection's flat platform fields.
        val platform = PlatformInfo(
            site = selection.platformSite,
            name = selection.platformName,
            scheme = selection.platformScheme,
            webUrl = selection.platformWebUrl,
            iconUrl = selection.platformIconUrl,
        )
        // Most fields are copied one-to-one from the selection. The platforms list always holds
        // exactly the one platform built above.
        val modelItem = ModelItem(
            id = selection.id,
            title = selection.title,
            poster = selection.poster,
            description = selection.description,
            year = selection.year,
            rating = selection.rating,
            tags = selection.tags,
            platforms = listOf(platform),
            ratingCount = selection.ratingCount,
            badgeType = selection.badgeType,
        )
        if (VideoCastController.hasConnectedDevice()) {
            // The same platform object is passed both inside the item and on its own.
            VideoCastController.selectItem(context, modelItem, platform)
        } else {
            // In this branch the built objects are discarded, and only the raw request is kept.
            model.request = request
            startCastFlow(context, launcher, deviceState, showPicker, showLoading, pendingTitle, showError, errorMessage, castAction)
        }
    }
}
