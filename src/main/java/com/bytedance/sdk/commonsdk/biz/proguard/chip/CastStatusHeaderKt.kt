/*
 * Renders a cast status line: a small colored dot followed by the status text, with an optional
 * cross-network suffix. CastStatusHeader picks the dot color from the bare status text first. It
 * then calls withCloudSuffix, which appends CROSS_NETWORK_SUFFIX only when isCloud is true.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.chip

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.bytedance.sdk.commonsdk.biz.proguard.theme.AppColors
import com.bytedance.sdk.commonsdk.biz.proguard.theme.TypographyTokens

/**
 * 跨网后缀常量
 */
const val CROSS_NETWORK_SUFFIX = "（跨网投屏）"

// 根据跨网标记追加后缀
fun withCloudSuffix(statusText: String, isCloud: Boolean): String =
    if (isCloud) "${statusText}$CROSS_NETWORK_SUFFIX" else statusText

/**
 * Lays out the dot and the text in a start-aligned, vertically centered row. isEmphasized only
 * chooses between the two typography styles.
 */
@Composable
fun CastStatusHeader(
    statusText: String,
    isCloud: Boolean = false,
    isEmphasized: Boolean = false,
    modifier: Modifier = Modifier,
) {
    // Only the exact text "已结束" gets appColor27. Any other string, including one the caller
    // already suffixed, gets appColor22.
    val dotColor = when (statusText) {
        "已结束" -> AppColors.appColor27
        else -> AppColors.appColor22
    }
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(8.dp)
                .clip(CircleShape)
                .background(dotColor),
        )
        Spacer(Modifier.width(6.dp))
        val textStyle = if (isEmphasized) TypographyTokens.emphasizedTextStyle else TypographyTokens.regularTextStyle
        // For example, "已结束" with isCloud true shows "已结束（跨网投屏）" beside the appColor27 dot.
        Text(
            text = withCloudSuffix(statusText, isCloud),
            color = AppColors.appColor26,
            style = textStyle,
        )
    }
}
