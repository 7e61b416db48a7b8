package com.hpplay.chatui.home

import androidx.compose.ui.graphics.vector.ImageVector

/** 换设备面板顶部的网络状态：图标与文字（Wi-Fi 名、"无网络"、"4G 网络"等）。 */
internal data class NetworkBadge(val icon: ImageVector, val text: String)
