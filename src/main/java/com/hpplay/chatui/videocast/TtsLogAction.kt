package com.hpplay.chatui.videocast

import com.bytedance.sdk.commonsdk.biz.proguard.log.AppLogger

/**
 * TTS 文本的默认处理：只记日志。
 */
internal val TtsLogAction: (String) -> Unit = { AppLogger.event("VideoCastController", "tts: $it") }
