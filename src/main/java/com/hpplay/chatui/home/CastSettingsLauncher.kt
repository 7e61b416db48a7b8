package com.hpplay.chatui.home

import android.content.Context
import androidx.compose.runtime.State
import com.bytedance.sdk.commonsdk.biz.proguard.appcast.AppCastController
import com.hpplay.chatui.videocast.VideoCastController
import com.hpplay.chatui.videocast.VideoCastController.CastState

/**
 * 投屏中"设置"按钮的点击回调。
 *
 * 按 [VideoCastController.CastState] 分流：
 * - [CastState.Casting] 且 [CastState.Casting.appCast] → 刷新应用投屏卡片（[AppCastController.reloadCards]）。
 * - 其余 → 打开投屏选择器（[VideoCastController.openPicker]）。
 */
internal class CastSettingsLauncher(
    private val context: Context,
    private val castState: State<CastState>,
) : () -> Unit {
    override fun invoke() {
        // The safe cast gives null for every state except Casting. Those states, and Casting with
        // appCast false, all open the picker.
        val casting = castState.value as? CastState.Casting
        if (casting?.appCast == true) {
            AppCastController.reloadCards(context)
        } else {
            VideoCastController.openPicker(context)
        }
    }
}
