/*
 * Given to the album-denied dialog as its retry step. When invoked, it rechecks media permission
 * and runs the wrapped action only if the permission is granted; otherwise it does nothing.
 */
package com.hpplay.waterrabbit.control

import androidx.fragment.app.FragmentActivity
import com.hpplay.helper.PermissionChecker

/**
 * 获取媒体权限后重试
 */
internal class MediaPermissionRetryAction(
    private val fragmentActivity: FragmentActivity, private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        if (PermissionChecker.checkMediaPermission(fragmentActivity)) {
            action.invoke()
        }
    }
}
