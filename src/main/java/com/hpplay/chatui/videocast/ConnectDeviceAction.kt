/*
 * Wraps a device tap as a no-argument callback. It captures the context, the chosen item, the
 * platform and the device info when it is built. When invoked, it hands them by name to the
 * controller's connect routine, and every other parameter keeps its default.
 */
package com.hpplay.chatui.videocast

import android.content.Context
import com.bytedance.sdk.commonsdk.biz.proguard.video.ModelItem
import com.bytedance.sdk.commonsdk.biz.proguard.video.PlatformInfo
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo

/**
 * 点设备 → 交给 [VideoCastController.connectDevice] 连接并投屏（其余参数取默认值）。
 */
internal class ConnectDeviceAction(
    private val context: Context,
    private val item: ModelItem,
    private val platform: PlatformInfo,
    private val info: LelinkServiceInfo,
) : () -> Unit {
    override operator fun invoke() {
        VideoCastController.connectDevice(
            context = context,
            item = item,
            platform = platform,
            info = info,
        )
    }
}
