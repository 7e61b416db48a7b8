/*
 * Creates a fine-location permission info window and stores it in the shared Ref, where a
 * PermissionResultHandler holding the same Ref can dismiss it, then shows it at the top of the
 * activity's decor view.
 */
package com.hpplay.happycast.activitys

import android.Manifest
import android.view.Gravity
import com.hpplay.view.popupwindow.PermissionInfoWindow
import kotlin.jvm.internal.Ref

// 自定义权限弹窗显示逻辑
class PermissionWindowAction(
    private val window: Ref.ObjectRef<PermissionInfoWindow>,
    private val activity: DeviceListActivity
) : () -> Unit {
    override fun invoke() {
        // 显示自定义权限弹窗
        window.element = PermissionInfoWindow(activity, Manifest.permission.ACCESS_FINE_LOCATION)
        window.element?.showWithDelay(
            activity.window.decorView,
            Gravity.TOP,
            0, 0,
            300L
        )
    }
}
