/*
 * Keeps the mirror float-ball switch in one MutableStateFlow, exposed under two property names and
 * one function and backed by an SpUtils boolean. init() loads the saved value, and both setters
 * write the preference before they update the flow.
 */
package com.hpplay.chatui.cast

import android.app.Application
import android.content.Context
import com.bytedance.sdk.commonsdk.biz.proguard.cast3.MirrorPermissions
import com.hpplay.common.util.SpUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * 镜像悬浮球开关：用户选择保存在 SP，以 StateFlow 交给设置行与埋点。
 */
object MirrorFloatBallManager {
    private const val KEY_FLOAT_BALL = "mirror_float_ball_enabled"

    /**
     * Starts as true, the same default init() uses, so readers see the switch on before init()
     * runs.
     */
    private val enabledState = MutableStateFlow(true)
    val enabled: StateFlow<Boolean> = enabledState
    val floatBallFlow: StateFlow<Boolean> = enabledState

    fun floatBallFlow(): StateFlow<Boolean> = enabledState

    /** 进程启动时读出保存的选择。 */
    fun init(application: Application) {
        enabledState.value = SpUtils.getBoolean(KEY_FLOAT_BALL, true)
    }

    fun setFloatBallEnabled(enabled: Boolean) {
        SpUtils.putBoolean(KEY_FLOAT_BALL, enabled)
        enabledState.value = enabled
    }

    /** 打开时先保存选择，没有悬浮窗权限再去系统设置页授权。 */
    fun setEnabled(context: Context, enabled: Boolean) {
        setFloatBallEnabled(enabled)
        // Turning the switch off never opens the settings page, and turning it on with overlay
        // permission already granted only saves the choice.
        if (enabled && !MirrorPermissions.canDrawOverlays(context)) {
            MirrorPermissions.openOverlaySettings(context)
        }
    }
}
