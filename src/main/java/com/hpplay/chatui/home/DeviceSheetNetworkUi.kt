/*
 * Holds an ImageVector icon and a text label together as one immutable value.
 */
package com.hpplay.chatui.home

import androidx.compose.ui.graphics.vector.ImageVector

internal data class DeviceSheetNetworkUi(
    val icon: ImageVector,
    val text: String,
)
