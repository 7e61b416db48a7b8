/*
 * Two mirror modes, each with a key, display label, action string and hint.
 */
package com.hpplay.chatui.cast

enum class MirrorMode(val key: String, val label: String, val action: String, val hint: String) {
    SMOOTH("smooth", "视频模式", "mirror:smooth", "防卡顿，画面更流畅"),
    REALTIME("realtime", "游戏模式", "mirror:realtime", "低延迟，操控更灵敏"),
}
