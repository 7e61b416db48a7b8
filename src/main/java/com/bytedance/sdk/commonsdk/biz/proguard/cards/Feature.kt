/*
 * Immutable value pairing an icon, its background and tint colours, and a title.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class Feature(
    val icon: ImageVector,
    val bg: Color,
    val tint: Color,
    val title: String,
)
