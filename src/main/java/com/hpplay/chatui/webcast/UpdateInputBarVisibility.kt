package com.hpplay.chatui.webcast

import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastController
import androidx.compose.runtime.MutableState

// 根据 enabled 同步输入条显示状态
private fun updateInputBarVisibility(
    enabled: Boolean,
    visible: MutableState<Boolean>
) {
    if (enabled) {
        visible.value = true
    } else if (visible.value) {
        // Disabled but still visible: asks the controller to hide input and clears local state.
        WebCastController.setInputVisible(false)
        visible.value = false
    }
}
