/*
 * Shows the counts of LAN, remote and offline devices next to the device list title; for example
 * 2, 0 and 1 give "局域网 2 · 离线 1".
 */
package com.hpplay.chatui.home.cards

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/**
 * 设备列表标题旁的分类计数，例如 "局域网 2 · 远程 1"；为 0 的分类不显示，全为 0 时不显示任何内容。
 */
@Composable
fun DeviceKindSummary(lanCount: Int, cloudCount: Int, offlineCount: Int) {
    val parts = listOfNotNull(
        "局域网 $lanCount".takeIf { lanCount > 0 },
        "远程 $cloudCount".takeIf { cloudCount > 0 },
        "离线 $offlineCount".takeIf { offlineCount > 0 },
    )
    // With every count at 0, nothing is composed at all, not even an empty Text.
    if (parts.isEmpty()) return
    Text(text = parts.joinToString(" · "), fontSize = 12.sp, color = Color(0xFF8A93A3))
}
