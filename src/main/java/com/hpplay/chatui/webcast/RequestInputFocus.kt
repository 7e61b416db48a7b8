/*
 * Prepares the hosting dialog window for text input and then moves focus to the given requester.
 */
package com.hpplay.chatui.webcast

import android.view.View
import android.view.WindowManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.window.DialogWindowProvider
import androidx.core.view.WindowCompat

/**
 * The window setup runs only when the view's parent is a DialogWindowProvider with a window;
 * otherwise only the focus request runs.
 */
private fun requestInputFocus(view: View, requester: FocusRequester) {
    // 设置对话框窗口的软键盘模式并请求焦点
    (view.parent as? DialogWindowProvider)?.window?.let { w ->
        WindowCompat.setDecorFitsSystemWindows(w, false)
        // 软键盘模式：ADJUST_RESIZE + STATE_VISIBLE
        w.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
        )
        // 去除对话框遮罩
        w.setDimAmount(0f)
    }
    // Any exception from requestFocus is swallowed, so a failed focus request leaves focus
    // unchanged instead of crashing the caller.
    runCatching {
        requester.requestFocus()
    }
}
