/*
 * Shows a CommonDialog as a side effect of composition. It is created and shown when the effect
 * starts and torn down when a key changes or the caller leaves composition.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import com.hpplay.view.dialog.CommonDialog

/**
 * 投屏业务冲突确认弹窗（Compose）。
 * 使用原生 CommonDialog 视觉。
 *
 * 两个按钮分别回调 [onConfirm] 与 [onDismiss]；
 * 弹窗被关闭时也回调 [onDismiss]。
 */
@Composable
fun CastBusinessConflictDialog(
    currentBusiness: String,
    targetBusiness: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    message: String? = null,
) {
    val context = LocalContext.current
    // Callbacks are read through updated state, so callers can pass new lambdas on each
    // recomposition without rebuilding the dialog.
    val latestOnConfirm by rememberUpdatedState(onConfirm)
    val latestOnDismiss by rememberUpdatedState(onDismiss)

    // A change to any key disposes the current dialog and shows a new one with the new text.
    DisposableEffect(context, currentBusiness, targetBusiness, message) {
        val dialog = CommonDialog(
            context,
            "当前正在$currentBusiness",
            message ?: "是否结束，并进入$targetBusiness",
            "继续保持",
            "结束并进入",
            { latestOnConfirm() },
            { latestOnDismiss() },
        )
        dialog.setOnDismissListener { latestOnDismiss() }
        dialog.show()
        onDispose {
            // The listener is cleared first, so dismissing during disposal does not report a user
            // dismissal through onDismiss.
            dialog.setOnDismissListener(null)
            if (dialog.isShowing) dialog.dismiss()
        }
    }
}
