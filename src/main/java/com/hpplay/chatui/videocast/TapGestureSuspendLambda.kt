/*
 * Runs tap detection on this pointer input and routes every tap to EmptyOffsetTapHandler, which
 * ignores it.
 */
package com.hpplay.chatui.videocast

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.detectEmptyTaps() {
    detectTapGestures(onTap = EmptyOffsetTapHandler)
}
