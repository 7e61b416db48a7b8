/*
 * Composable that shows a mirror mode's label above its hint in a column with 2dp spacing. The
 * label is bold when the mode equals other, and medium weight otherwise.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bytedance.sdk.commonsdk.biz.proguard.theme.AppColors
import com.hpplay.chatui.cast.MirrorMode

@Composable
private fun ModeOptionContent(mode: MirrorMode, other: MirrorMode) {
    Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
        Text(
            mode.label,
            color = AppColors.appColor25,
            fontSize = 14.sp,
            fontWeight = if (mode == other) FontWeight.Bold else FontWeight.Medium,
        )
        // The hint is a little smaller than the label and uses a different theme colour.
        Text(mode.hint, color = AppColors.appColor27, fontSize = 12.5.sp)
    }
}
