/*
 * Renders one resolution option as a column, with a row holding the label and an optional VIP
 * badge above the hint text. Weight, color and badge depend only on the values passed in, so the
 * caller decides selection, highlighting and gating.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bytedance.sdk.commonsdk.biz.proguard.theme.AppColors
import com.hpplay.chatui.cast.MirrorResolution

// 分辨率选项的展示内容：名称、会员标记和说明。
internal class ResolutionItemContent(
    private val resolution: MirrorResolution,
    private val selectedResolution: MirrorResolution,
    private val highlighted: Boolean,
    private val needsVip: Boolean,
    private val showVipBadge: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = resolution.sheetLabel,
                    color = if (highlighted) {
                        AppColors.appColor27
                    } else {
                        AppColors.appColor25
                    },
                    fontSize = 14.sp,
                    fontWeight = if (selectedResolution == resolution) {
                        FontWeight.Bold
                    } else {
                        FontWeight.Medium
                    }
                )
                // The badge needs both needsVip and showVipBadge, so a gated option can still hide
                // it.
                if (needsVip && showVipBadge) {
                    MirrorVipBadge()
                }
            }
            // The hint line is always shown, in a smaller size than the label.
            Text(
                text = resolution.hint,
                color = AppColors.appColor27,
                fontSize = 12.5.sp
            )
        }
    }
}
