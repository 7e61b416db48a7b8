/*
 * Renders a semibold grey label whose wording depends on how many selected items remain once the
 * oversize ones are dropped.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
internal fun OversizeActionLabel(remainCount: Int, oversizeList: List<String>) {
    Text(
        text = if (remainCount == 0)
            "重新选择照片 / 视频"
        else
            "移除这 ${oversizeList.size} 个，投屏其余 $remainCount 个",
        color = Color(0xFF4A5060),
        fontSize = 17.sp,
        fontWeight = FontWeight.SemiBold
    )
}
