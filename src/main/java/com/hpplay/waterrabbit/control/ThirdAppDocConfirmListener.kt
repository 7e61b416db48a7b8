/*
 * Same flow as the pick-file confirm listener, but for third-party documents: OK opens the
 * all-files-access settings page, and pickFileAction runs only if access is held afterwards. A
 * failure to open settings goes to ThirdAppDocSettingsErrorHandler.
 */
package com.hpplay.waterrabbit.control

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.hpplay.helper.PermissionHelper
import com.hpplay.waterrabbit.view.dialog.ConfirmDialog

/**
 * 确认对话框响应：确定之后，跳转系统设置界面
 */
internal class ThirdAppDocConfirmListener(
    private val activity: Activity,
    private val pickFileAction: () -> Unit
) : ConfirmDialog.ButtonOnclickListener {
    override fun onOk() {
        //跳转到所有文件管理权限页面
        PermissionHelper.with(activity as FragmentActivity)
            .intent(ManageAllFilesIntent(activity), ThirdAppDocSettingsErrorHandler)
            .onFinish(ThirdAppDocPermissionHandler(pickFileAction)) //跳转系统设置页面的权限操作
            .start()
    }

    override fun onCancel() {
    }
}
