/*
 * Reads the pressed keyboard modifiers from a global state held by Compose's WindowInfoImpl, and
 * the file-level suppression lets it reach that internal member.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.bytedance.sdk.commonsdk.biz.proguard.compose2

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.input.pointer.PointerKeyboardModifiers
import androidx.compose.ui.platform.WindowInfo
import androidx.compose.ui.platform.WindowInfoImpl

/**
 * Returns the keyboard modifiers currently pressed, i.e. CapsLock, numlock etc.
 */
@ExperimentalComposeUiApi
val WindowInfo.keyboardModifiers: PointerKeyboardModifiers
    get() {
        // The receiver is never read, so every WindowInfo instance yields the same shared value.
        return WindowInfoImpl.globalKeyboardModifiers.value
    }
