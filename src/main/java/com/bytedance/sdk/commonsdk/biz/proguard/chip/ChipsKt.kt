/*
 * Card and pill-button composables built from AppShapes and AppColors. The cards fill the width
 * and apply cardDropShadow ahead of the clip, so the clip does not cut into what that modifier
 * draws; they then paint appColor06. Each button remembers its own interaction source and passes
 * indication null, so presses show no ripple. A disabled state shows only through colour and the
 * blocked click.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.chip

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bytedance.sdk.commonsdk.biz.proguard.theme.AppColors
import com.bytedance.sdk.commonsdk.biz.proguard.theme.AppShapes

/**
 * 白底圆角卡片容器，内容四周留白。
 */
@Composable
fun CardContainer(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // Padding comes after clip and background, so the 16 dp inset is inside the painted card.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .cardDropShadow()
            .clip(AppShapes.shape18)
            .background(AppColors.appColor06)
            .padding(16.dp)
    ) {
        content()
    }
}

/**
 * 主色填充的胶囊按钮，可带前置图标。
 */
@Composable
fun PrimaryChip(
    text: String,
    modifier: Modifier = Modifier,
    leadingIcon: ImageVector? = null,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // Remembered so the same source survives recomposition. With indication null, presses draw
    // nothing.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = modifier
            .clip(AppShapes.shape99Pill)
            .background(if (enabled) AppColors.appColor29 else AppColors.appColor29.copy(alpha = 0.5f))
            .clickable(interactionSource = interactionSource, indication = null, enabled = enabled, onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // With no icon, the 4 dp spacing has nothing to separate and the text stands alone.
        if (leadingIcon != null) {
            Icon(leadingIcon, contentDescription = null, modifier = Modifier.size(14.dp), tint = AppColors.appColor31)
        }
        Text(text = text, color = AppColors.appColor31, fontSize = 13.sp, fontWeight = FontWeight.Medium)
    }
}

/**
 * 描边胶囊按钮（次要操作，如“取消”）。
 */
@Composable
fun LeboChip(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    // The border modifier draws its stroke after its inner content, so the outline sits on top of
    // the background that follows it, on the same pill shape as the clip.
    Box(
        modifier = modifier
            .clip(AppShapes.shape99Pill)
            .border(1.dp, AppColors.appColor35, AppShapes.shape99Pill)
            .background(AppColors.appColor06)
            .clickable(interactionSource = interactionSource, indication = null, enabled = enabled, onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 6.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = if (enabled) AppColors.appColor26 else AppColors.appColor27,
            fontSize = 13.sp,
        )
    }
}

/**
 * 卡片内的操作按钮（主色文字，浅底）。
 */
@Composable
fun ActionButton(text: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    // There is no enabled flag, so this button is always clickable.
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = modifier
            .clip(AppShapes.shape8)
            .background(AppColors.appColor38)
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 7.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(text = text, color = AppColors.appColor29, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
    }
}

/**
 * 带可选标题区的卡片；[fullBleedContent] 为 true 时内容贴边，否则四周留白。
 */
@Composable
fun leboCard(
    modifier: Modifier = Modifier,
    header: (@Composable () -> Unit)? = null,
    fullBleedContent: Boolean = false,
    content: @Composable () -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .cardDropShadow()
            .clip(AppShapes.shape18)
            .background(AppColors.appColor06)
    ) {
        // The header sits outside the padded box, so it spans the card edge to edge even when the
        // content is padded.
        header?.invoke()
        Box(modifier = if (fullBleedContent) Modifier.fillMaxWidth() else Modifier.fillMaxWidth().padding(16.dp)) {
            content()
        }
    }
}

/**
 * 白底圆角卡片；[clipContent] 为 true 时内容按圆角裁剪。
 */
@Composable
fun roundedCard(
    modifier: Modifier = Modifier,
    shape: Shape = AppShapes.shape18,
    clipContent: Boolean = false,
    content: @Composable () -> Unit,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .cardDropShadow()
            .then(if (clipContent) Modifier.clip(shape) else Modifier)
            .background(AppColors.appColor06, shape)
    ) {
        content()
    }
}
