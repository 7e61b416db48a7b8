/*
 * Draws a pill-shaped button with a small icon and a label. While spinning is true, it plays one
 * 800 ms turn of the icon, blocks clicks and then calls onSpinFinished, and the caller is expected
 * to reset spinning. The angle lives in an Animatable remembered across recompositions, and an
 * effect keyed on spinning drives it.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.widgets

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 面板标题栏右侧的小图标按钮（如 "刷新"）。[spinning] 为真时图标转一整圈，转完回调 [onSpinFinished]，
 * 由调用方据此清掉 spinning。
 */
@Composable
fun SheetIconButton(
    text: String,
    icon: ImageVector,
    spinning: Boolean,
    onSpinFinished: () -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val rotation = remember { Animatable(0f) }
    // The effect restarts only when spinning changes. Reading the callback through this state
    // makes the end of a turn call the newest callback passed in, not the one captured when the
    // turn began.
    val latestOnSpinFinished by rememberUpdatedState(onSpinFinished)
    // If spinning turns false mid-turn, the coroutine is cancelled. The end snap and the callback
    // are skipped, and the icon keeps its angle until the next turn snaps it to 0.
    LaunchedEffect(spinning) {
        if (spinning) {
            rotation.snapTo(0f)
            // Linear easing turns the icon at a steady 360 / 800 = 0.45 degrees per millisecond.
            rotation.animateTo(360f, tween(durationMillis = 800, easing = LinearEasing))
            // 360 and 0 degrees look the same, so snapping back is invisible and the next turn
            // starts from 0.
            rotation.snapTo(0f)
            latestOnSpinFinished()
        }
    }
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(50))
            .background(Color(0xFFF3F5F9))
            .clickable(enabled = !spinning, onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier
                .size(14.dp)
                .rotate(rotation.value),
            tint = Color(0xFF5A6172),
        )
        Text(text = text, color = Color(0xFF5A6172), fontSize = 12.sp, fontWeight = FontWeight.Medium)
    }
}
