package com.hpplay.happycast.activitys

import com.bytedance.sdk.commonsdk.biz.proguard.capture.DeviceListLauncher
import com.hpplay.common.manager.CastModel
import com.hpplay.waterrabbit.bean.QuarkPanBean
import com.hpplay.waterrabbit.utils.NetDiskUtil

import java.util.ArrayList

internal class SaveAndCastCallback(private val list: ArrayList<QuarkPanBean>, private val activity: WallpaperCastActivity) : () -> Unit {

    override fun invoke() {
        // save and cast logic
        NetDiskUtil.saveVideoData(3, 0, list)
        // Set after the list is saved and before showDeviceActivity, so the cast type is in place when that call
        // runs.
        CastModel.setCastType(22)
        DeviceListLauncher.showDeviceActivity(activity, "CAST_WALLPAPER")
    }
}
