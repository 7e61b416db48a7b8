/*
 * Draws a tip row: gray hint text filling the spare width beside a rounded pill button. Tapping
 * the pill records a help-settings tracking event when showHelp is set, then opens settings via
 * BatteryPermissionHelper using the given context.
 */
package com.hpplay.chatui.home.cards

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bytedance.sdk.commonsdk.biz.proguard.cards.BatteryPermissionHelper
import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastTrack

@Composable
internal fun TipRow(showHelp: Boolean, context: Context) {
    // Emitted as a sibling before the Row, so the caller's layout places this 8 dp gap.
    Spacer(Modifier.height(8.dp))
    Row(
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f gives the hint whatever width remains after the button and the 10 dp gap, so
        // long text wraps rather than squeezing the button.
        Text(
            "注意：不是云映助手 APP 里的设置",
            modifier = Modifier.weight(1f),
            color = Color(0xFF9AA1B0),
            fontSize = 12.sp,
        )
        // Clip precedes background so the fill is rounded; padding follows clickable so the padded
        // area is tappable too.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(999.dp))
                .background(Color(0xFFE9EDFB))
                .clickable {
                    if (showHelp) WebCastTrack.trackHelpSettings("help_settings")
                    BatteryPermissionHelper.openSettings(context)
                }
                .padding(horizontal = 16.dp, vertical = 7.dp),
        ) {
            Text(
                text = "去设置 ›",
                color = Color(0xFF3E6BF5),
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}
