package com.hpplay.chatui.webcast

import kotlinx.coroutines.flow.StateFlow

/** 网页投屏 B31 预览态，供登出等处读取。 */
object WebCastPreview {
    val previewState: StateFlow<Boolean> get() = WebCastSession.isPreviewing()
}
