package com.bytedance.sdk.commonsdk.biz.proguard.capture

import android.app.Activity
import android.os.Bundle

/**
 * 打开设备列表页，交给 [DeviceListLauncher]。
 */
class e {
    companion object a {
        @JvmStatic
        fun e(activity: Activity, from: String) {
            DeviceListLauncher.showDeviceActivity(activity, from)
        }

        @JvmStatic
        fun g(activity: Activity, from: String, extras: Bundle?, options: Bundle?) {
            DeviceListLauncher.showDeviceActivityForResult(activity, from, extras, options)
        }
    }
}
