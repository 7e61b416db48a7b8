/*
 * After the return from settings, it ignores the result object and runs pickFileAction only if the
 * app now holds all-files access.
 */
package com.hpplay.waterrabbit.control

import android.os.Environment
import com.hpplay.helper.PermissionHelper

/**
 * 权限处理之后的处理
 */
internal class ThirdAppDocPermissionHandler(private val pickFileAction: () -> Unit) :
    Function1<PermissionHelper.PermissionResult, Unit> {
    override fun invoke(it: PermissionHelper.PermissionResult) {
        if (Environment.isExternalStorageManager()) {
            //这里就是赋予访问所有文件的权限后的逻辑
            pickFileAction()
        }
    }

}
