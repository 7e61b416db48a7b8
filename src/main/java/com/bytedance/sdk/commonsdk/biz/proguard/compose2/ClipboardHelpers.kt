package com.bytedance.sdk.commonsdk.biz.proguard.compose2

import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.platform.ClipboardManager

/** Returns the current clip entry; `null` by default. */
fun ClipboardManager.getClipEntry(): ClipEntry? = null

/** The platform clipboard; not available by default. */
val ClipboardManager.nativeClipboard: android.content.ClipboardManager
    get() = throw UnsupportedOperationException("This platform does not offer a native Clipboard")

fun ClipboardManager.hasText(): Boolean {
    val text = getText()
    // Null and zero-length text both yield false; whitespace-only text, such as one space, yields
    // true.
    return !(text == null || text.isEmpty())
}

/** Sets the clip entry; does nothing by default. */
fun ClipboardManager.setClipEntry(clipEntry: ClipEntry?) {}
