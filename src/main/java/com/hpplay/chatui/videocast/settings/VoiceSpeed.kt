/*
 * Three speech-rate choices, each pairing a lowercase key with a Chinese label.
 */
package com.hpplay.chatui.videocast.settings

enum class VoiceSpeed(val key: String, val label: String) {
    SLOW("slow", "慢"),
    NORMAL("normal", "适中"),
    FAST("fast", "快")
}
