/*
 * Requests one runtime permission through EasyPermissions. It first shows an explanatory window at
 * the top of a live activity, and that window closes itself after five seconds.
 */
package com.hpplay.happycast.share.tools

import android.app.Activity
import android.os.Handler
import android.view.Gravity
import com.hpplay.common.util.Utils
import com.hpplay.view.popupwindow.PermissionInfoWindow
import pub.devrel.easypermissions.EasyPermissions

object PermissionTool {
    const val RTC_RECORD_PERM = 1000
    const val MIRROR_AUDIO_PERM = 1001

    /**
     * 请求权限(显示权限提示条)
     * @param activity
     * @param permission
     * @param requestCode
     * @param rationale
     */
    fun requestPermission(activity: Activity, permission: String, requestCode: Int, rationale: String) {
        val mPermissionInfoWindow = PermissionInfoWindow(activity, permission)
        if (Utils.isLiving(activity)) {
            mPermissionInfoWindow.showAtLocation(
                activity.window?.decorView,
                Gravity.TOP,
                0,
                0
            )
            // Handler() binds to the calling thread's Looper, so this must run on a thread that
            // has one, usually the main thread.
            Handler().postDelayed({
                if (mPermissionInfoWindow.isShowing) {
                    mPermissionInfoWindow.dismiss()
                }
            }, 5000)
        }
        // Runs whether or not the window was shown, so the system request is always made.
        EasyPermissions.requestPermissions(
            activity,
            rationale, requestCode,
            permission
        )
    }
}
