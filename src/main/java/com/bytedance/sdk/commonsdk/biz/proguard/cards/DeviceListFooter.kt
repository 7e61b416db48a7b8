/*
 * Draws the footer under a device list: a divider, then one row holding a pill-shaped toggle on
 * the left and two chips pushed to the right, and, only while `expanded` is true, a further
 * section below it. It keeps no state of its own. The caller owns `expanded` and must pass back
 * the value it gets through onMethodsExpandedChange, or the arrow and the section below will not
 * change. Every tap goes out through onEvent, and each test tag is testTagPrefix with a fixed
 * suffix appended.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.HelpOutline
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.outlined.Dialpad
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bytedance.sdk.commonsdk.biz.proguard.chip.PrimaryChip
import com.bytedance.sdk.commonsdk.biz.proguard.theme.AppColors
import com.bytedance.sdk.commonsdk.biz.proguard.theme.AppIcons
import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.UiEvent

@Composable
fun DeviceListFooter(
    expanded: Boolean,
    onMethodsExpandedChange: (Boolean) -> Unit,
    onEvent: (UiEvent) -> Unit,
    modifier: Modifier = Modifier,
    testTagPrefix: String = "device_list_card",
) {
    // fillMaxWidth is chained onto the caller's modifier, so callers can add to it but the footer
    // always spans the full width.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        HorizontalDivider(thickness = 1.dp, color = Color(0xFFE3E7EF))

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 14.dp, top = 10.dp, end = 14.dp, bottom = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Clip comes before background and clickable, so the white fill and the touch ripple
            // both stay inside the rounded pill. Padding comes last, so the inner spacing counts
            // as part of the tappable area.
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(50.dp))
                    .background(Color(0xFFFFFFFF))
                    .border(
                        1.dp,
                        AppColors.appColor35,
                        RoundedCornerShape(50.dp),
                    )
                    .clickable {
                        // A tap asks for the opposite of the current `expanded` value and then
                        // sends Reload. Both happen on every tap, whether the section is opening
                        // or closing.
                        onMethodsExpandedChange(!expanded)
                        onEvent(UiEvent.Reload)
                    }
                    .testTag(testTagPrefix + "__btn__no_my_tv")
                    .padding(horizontal = 10.dp, vertical = 7.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                Icon(
                    imageVector = Icons.Filled.HelpOutline,
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = Color(0xFF6B7280),
                )
                Text(
                    text = "搜不到？",
                    color = Color(0xFF6B7280),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                // The arrow follows the `expanded` value the caller passed in. It points up while
                // the section is shown and down while it is hidden.
                Icon(
                    imageVector = if (expanded) {
                        Icons.Filled.KeyboardArrowUp
                    } else {
                        Icons.Filled.KeyboardArrowDown
                    },
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = Color(0xFF9AA6C0),
                )
            }

            // The weighted spacer takes up all the leftover width. This pushes the two chips to
            // the right end, while the pill keeps its natural width.
            Spacer(Modifier.weight(1f))

            // A tap sends UserTappedOption carrying "scan_qr".
            PrimaryChip(
                text = "扫码连接",
                modifier = Modifier.testTag(testTagPrefix + "__btn__scan_qr"),
                leadingIcon = AppIcons.scanQrIcon,
                onClick = { onEvent(UiEvent.UserTappedOption("scan_qr")) },
            )
            // A tap sends UserTappedOption carrying "scan_code".
            PrimaryChip(
                text = "投屏码",
                modifier = Modifier.testTag(testTagPrefix + "__btn__pin_code"),
                leadingIcon = Icons.Outlined.Dialpad,
                onClick = { onEvent(UiEvent.UserTappedOption("scan_code")) },
            )
        }

        // The section exists only while `expanded` is true. It is removed from the layout when
        // `expanded` is false.
        if (expanded) {
            noTvMethodsSection(onEvent)
        }
    }
}
