/*
 * Modifier extensions for composables: one adds a click handler with no indication, remembering
 * its interaction source across recompositions, and the other draws a background only in
 * inspection mode, such as an IDE preview.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.semantics.Role

/**
 * 点击事件无波动效果
 */
@Composable
fun Modifier.noRippleClickable(
    enabled: Boolean = true,
    label: String? = null,
    role: Role? = null,
    onClick: () -> Unit,
): Modifier = clickable(
    interactionSource = remember { MutableInteractionSource() },
    indication = null,
    enabled = enabled,
    onClickLabel = label,
    role = role,
    onClick = onClick
)

/**
 * 若处于预览环境中，为布局添加背景色
 */
@Composable
fun Modifier.previewBg(color: Color, shape: Shape = RectangleShape): Modifier = if (LocalInspectionMode.current) {
    // In preview or inspection rendering, the background is drawn with the given shape.
    background(color, shape)
} else {
    // Outside inspection mode the receiver is returned unchanged, so nothing is drawn at runtime.
    this
}
