/*
 * Provides the floating control bar's small composables. Each is sized relative to
 * ControlButtonSize and shares one rounded shape and palette, and the emphasis colour marks the
 * active button or mode. Modifier order in each decides how far the fill, ripple and touch area
 * reach.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.controls

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** 悬浮控制条上按钮的边长 */
val ControlButtonSize: Dp = 40.dp

/**
 * One corner radius for buttons and chips, so their fills and press ripples round the same way.
 */
private val ControlShape = RoundedCornerShape(8.dp)
private val ControlContent = Color(0xFFFFFFFF)
private val ControlContentDisabled = Color(0x59FFFFFF)
private val ControlEmphasis = Color(0xFF3D7BFF)

/**
 * 控制条左侧的拖动把手。
 */
@Composable
fun DragHandle(modifier: Modifier = Modifier) {
    // The handle has no gesture of its own; any dragging has to come in through modifier.
    Box(
        modifier = modifier
            .padding(horizontal = 4.dp)
            .size(width = 4.dp, height = 20.dp)
            .clip(RoundedCornerShape(2.dp))
            .background(Color(0x66FFFFFF))
    )
}

/**
 * 控制条分组之间的竖线。
 */
@Composable
fun ControlDivider(modifier: Modifier = Modifier) {
    // The divider is 16dp shorter than a button (24dp at the current 40dp), so it sits inside the
    // row of buttons.
    Box(
        modifier = modifier
            .padding(horizontal = 2.dp)
            .width(1.dp)
            .height(ControlButtonSize - 16.dp)
            .background(Color(0x33FFFFFF))
    )
}

/**
 * 图标按钮；不可用时变暗且不响应，强调时主色底。
 */
@Composable
fun ControlIconButton(
    icon: ImageVector,
    enabled: Boolean = true,
    emphasized: Boolean = false,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // clip comes before background and clickable, so both the emphasis fill and the press ripple
    // stay inside the rounded corners. Moving clickable above clip would draw a square ripple.
    Box(
        modifier = modifier
            .size(ControlButtonSize)
            .clip(ControlShape)
            .background(if (emphasized) ControlEmphasis else Color.Transparent)
            .clickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // Only the tint follows enabled; an emphasized button keeps its coloured background even
        // when disabled.
        Icon(
            icon,
            contentDescription = null,
            modifier = Modifier.size(22.dp),
            tint = if (enabled) ControlContent else ControlContentDisabled,
        )
    }
}

/**
 * 图标下带文字的按钮。
 */
@Composable
fun LabeledControlButton(
    icon: ImageVector,
    label: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // padding follows clickable, so the 6dp on each side is part of the tap area and ripple. The
    // height is fixed and the width follows the label.
    Column(
        modifier = modifier
            .height(ControlButtonSize)
            .clip(ControlShape)
            .clickable(onClick = onClick)
            .padding(horizontal = 6.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        // The icon is 18dp here, not 22dp, to leave room for the 10sp label within the same
        // height.
        Icon(icon, contentDescription = null, modifier = Modifier.size(18.dp), tint = ControlContent)
        Text(label, color = ControlContent, fontSize = 10.sp)
    }
}

/**
 * 模式切换片；选中时主色底、粗体。
 */
@Composable
fun ModeChip(
    label: String,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Chips are 8dp shorter than buttons (32dp at the current size). As in the labeled button,
    // padding after clickable widens the tap area.
    Box(
        modifier = modifier
            .height(ControlButtonSize - 8.dp)
            .clip(ControlShape)
            .background(if (selected) ControlEmphasis else Color(0x1FFFFFFF))
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Selection changes only the weight and the background; the text colour stays the same.
        Text(
            label,
            color = ControlContent,
            fontSize = 12.sp,
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
        )
    }
}
