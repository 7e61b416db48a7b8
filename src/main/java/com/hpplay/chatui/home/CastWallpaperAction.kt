/*
 * Click handler for wallpaper casting, with two paths. With no connected device, it saves the
 * FeatureRequest, tags the cast source as "wallpaper_cast" and hands every Compose state holder to
 * startCastFlow, which covers permission, login and confirmation. With a device connected, it
 * wraps each wallpaper as a WALLPAPER cast item and starts a photo cast to the device's display
 * name. A connected PC or a device without wallpaper support gets no action at all.
 */
package com.hpplay.chatui.home

import com.bytedance.sdk.commonsdk.biz.proguard.device.displayName
import com.hpplay.chatui.core.CastCoordinator
import com.hpplay.common.feature.FeatureRequest
import com.hpplay.helper.CheckTvSupportFucHelper

/**
 * 投放壁纸：未连设备时记下待处理请求并走登录后投屏流程；
 * 已连设备且非 PC、支持壁纸投放时，以 [PhotoCastController.CastSource.WALLPAPER] 直接投图。
 */
internal class CastWallpaperAction(
    private val model: PendingFeatureRequestViewModel,
    private val request: FeatureRequest,
    private val context: android.content.Context,
    private val wallpapers: List<String>,
    private val deviceState: androidx.compose.runtime.State<com.hpplay.common.MyLelinkServiceInfo?>,
    private val castSource: androidx.compose.runtime.MutableState<String?>,
    private val permissionLauncher: androidx.activity.compose.ManagedActivityResultLauncher<String, Boolean>,
    private val loginPending: androidx.compose.runtime.MutableState<Boolean>,
    private val confirmVisible: androidx.compose.runtime.MutableState<Boolean>,
    private val errorText: androidx.compose.runtime.MutableState<String?>,
    private val cancelFlag: androidx.compose.runtime.MutableState<Boolean>,
    private val pendingSource: androidx.compose.runtime.MutableState<String?>,
    private val castAction: androidx.compose.runtime.MutableState<com.bytedance.sdk.commonsdk.biz.proguard.meeting.MeetingBridge.CastAction?>,
) : () -> Unit {
    override fun invoke() {
        // The device is read once, so the null check and the displayName call below see the same
        // value.
        val cur = currentDevice(deviceState)
        if (cur == null) {
            // The request is stored before the flow starts, so it can be picked up again once a
            // device is connected.
            model.setRequest(request)
            setCastSource(castSource, "wallpaper_cast")
            startCastFlow(
                context, permissionLauncher, deviceState, loginPending,
                confirmVisible, errorText, cancelFlag, pendingSource, castAction,
            )
        } else if (!CheckTvSupportFucHelper.isPc && CheckTvSupportFucHelper.checkSupportCastWallpaper()) {
            // Casts of every other kind are torn down before the photo cast starts.
            CastCoordinator.instance.teardownExcept(CastCoordinator.CastKind.PHOTO)
            // Order follows the wallpapers list, and an empty list still reaches startCast with no
            // items.
            val castItems = wallpapers.map {
                PhotoCastController.createCastItem(PhotoCastController.CastSource.WALLPAPER, it)
            }
            PhotoCastController.startCast(
                context, castItems, cur.displayName(),
                PhotoCastController.CastSource.WALLPAPER,
            )
        }
    }
}
