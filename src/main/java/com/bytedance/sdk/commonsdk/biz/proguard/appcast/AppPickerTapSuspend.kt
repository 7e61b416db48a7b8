/*
 * Runs detectTapGestures with an empty onTap, so taps here are absorbed and trigger nothing.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.appcast

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

// 挂起型 pointerInput：消费点击事件，onTap 不做处理
internal suspend fun PointerInputScope.appPickerTapSuspend() {
    detectTapGestures(onTap = { })
}
