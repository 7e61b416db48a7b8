package com.hpplay.chatui.home

// 语音按钮样式：按住说话 / 文字
enum class VoiceButtonStyle { PRESS_TO_SPEAK, TEXT }
