/*
 * Confirm-dialog listener: on OK it sends the user to the all-files-access settings page through
 * PermissionHelper. When that flow finishes, PickFilePermissionGrantHandler runs the callback only
 * if access is held, and PickFileSettingsErrorHandler reports a failure to open the page.
 */
package com.hpplay.waterrabbit.control

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.hpplay.helper.PermissionHelper
import com.hpplay.waterrabbit.view.dialog.ConfirmDialog

/**
 * 确认对话框响应：确定之后，跳转系统设置界面
 */
internal class PickFilePermissionConfirmListener(
    private val activity: Activity,
    private val permissionGrantedCallback: () -> Unit
) : ConfirmDialog.ButtonOnclickListener {
    override fun onOk() {
        //跳转到所有文件管理权限页面
        PermissionHelper.with(activity as FragmentActivity)
            .intent(ManageAllFilesIntent(activity), PickFileSettingsErrorHandler)
            .onFinish(PickFilePermissionGrantHandler(permissionGrantedCallback)) //跳转系统设置页面的权限操作
            .start()
    }

    /**
     * Cancelling leaves the permission as it is and never runs the callback.
     */
    override fun onCancel() {
    }
}
