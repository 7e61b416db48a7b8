/*
 * Holds the caller's dialog-visibility state; each invocation sets it to false and then shows a
 * fixed toast, so the dialog closes first.
 */
package com.hpplay.chatui.home

import androidx.compose.runtime.MutableState
import com.hpplay.common.util.ToastUtils

/**
 * 生成投屏码错误的处理：关弹窗并 Toast 提示。
 */
private class ProjectionCodeErrorHandler(
    private val projectionDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        projectionDialog.setProjectionDialogVisible(false)
        ToastUtils.toastMessage("投屏码输入错误或投屏已结束")
    }
}
