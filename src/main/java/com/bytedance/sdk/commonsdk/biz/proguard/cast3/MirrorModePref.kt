/*
 * Reads and clears the saved mirror player mode under one preference key, and maps loose mode
 * strings to MirrorMode values; any storage error counts as no saved value.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cast3

import com.hpplay.chatui.cast.MirrorMode
import com.hpplay.common.util.SpUtils

object MirrorModePref {
    private const val DEFAULT_MODE_KEY = "video"

    fun loadSavedMode(): MirrorMode? {
        val saved = runCatching {
            SpUtils.getString("lebo_mirror_player_mode", "")
        }.getOrDefault("")
        return when {
            saved.isEmpty() -> null
            // The stored value "video" maps to SMOOTH directly instead of being matched against
            // each mode's key.
            saved == DEFAULT_MODE_KEY -> MirrorMode.SMOOTH
            else -> MirrorMode.values().firstOrNull { it.key == saved }
        }
    }

    fun clearSavedMode() {
        runCatching {
            SpUtils.getEdit().remove("lebo_mirror_player_mode").apply()
        }
    }

    /** 字符串 → [MirrorMode]：smooth 开头 → SMOOTH；game → REALTIME；其余返回 null */
    fun parseMode(mode: String?): MirrorMode? {
        if (mode.isNullOrBlank()) return null
        // "smooth" only has to be a prefix, so "smoothHD" gives SMOOTH, while "game" must match
        // whole, so "gamer" gives null.
        return when {
            mode.startsWith("smooth", ignoreCase = true) -> MirrorMode.SMOOTH
            mode.equals("game", ignoreCase = true) -> MirrorMode.REALTIME
            else -> null
        }
    }
}
