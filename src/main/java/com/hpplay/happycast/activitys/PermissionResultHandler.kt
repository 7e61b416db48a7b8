/*
 * Dismisses the PermissionInfoWindow held in a shared Ref whatever the permission result is, and
 * skips the dismiss when the Ref holds null.
 */
package com.hpplay.happycast.activitys

import com.hpplay.helper.PermissionHelper
import com.hpplay.view.popupwindow.PermissionInfoWindow
import kotlin.jvm.internal.Ref

// 权限请求结果处理
class PermissionResultHandler(
    private val window: Ref.ObjectRef<PermissionInfoWindow>
) : (PermissionHelper.PermissionResult) -> Unit {
    override fun invoke(result: PermissionHelper.PermissionResult) {
        // 关闭弹窗
        window.element?.dismiss()}
}
