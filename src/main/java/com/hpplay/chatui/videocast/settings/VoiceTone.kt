/*
 * Three voice tones, each with a lowercase key, a Chinese name and a short Chinese description.
 */
package com.hpplay.chatui.videocast.settings

enum class VoiceTone(val key: String, val label: String, val desc: String) {
    WARM_FEMALE("warm_female", "温柔女声", "温和 · 沉稳"),
    LIVELY_FEMALE("lively_female", "活泼女声", "清亮 · 轻快"),
    MALE("male", "磁性男声", "低沉 · 有质感")
}
