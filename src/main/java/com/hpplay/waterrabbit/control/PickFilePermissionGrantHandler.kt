/*
 * Runs after the return from the settings page; it ignores the permission result object and checks
 * the storage manager state directly.
 */
package com.hpplay.waterrabbit.control

import android.os.Environment
import com.hpplay.helper.PermissionHelper

/**
 * 权限处理之后的处理
 */
internal class PickFilePermissionGrantHandler(private val permissionGrantedCallback: () -> Unit) :
    Function1<PermissionHelper.PermissionResult, Unit> {
    override fun invoke(it: PermissionHelper.PermissionResult) {
        // Without all-files access, the callback is silently skipped.
        if (Environment.isExternalStorageManager()) {
            //这里就是赋予访问所有文件的权限后的逻辑
            permissionGrantedCallback()
        }
    }

}
