/*
 * Builds a PermissionInfoWindow for the first requested permission and stores it in the shared
 * ref, so that MediaPermissionResultHandler can check and dismiss it. It then shows the window at
 * the top of the activity's decor view after a 300L delay.
 */
package com.hpplay.waterrabbit.control

import android.view.Gravity
import androidx.fragment.app.FragmentActivity
import com.hpplay.view.popupwindow.PermissionInfoWindow
import kotlin.jvm.internal.Ref

/**
 * 显示媒体权限提示
 */
internal class MediaPermissionTipsAction(
    private val permTipsWindowRef: Ref.ObjectRef<PermissionInfoWindow?>,
    private val fragmentActivity: FragmentActivity,
    private val perms: Array<String>
) : () -> Unit {
    override fun invoke() {
        // perms must be non-empty, since perms[0] throws on an empty array. Assigning a new window
        // replaces any earlier one in the ref without dismissing it.
        permTipsWindowRef.element = PermissionInfoWindow(fragmentActivity, perms[0])
        permTipsWindowRef.element!!.showWithDelay(fragmentActivity.window.decorView,
            Gravity.TOP,
            0,
            0,
            300L
        )
    }
}
