/*
 * Defines three ready-made composable pieces of a chat home UI: a small rounded drag-handle bar
 * and two tinted icons, one for going home and one for scanning. Each is a parameterless
 * @Composable lambda held in a val. A caller can pass it straight into a slot parameter or invoke
 * it inside composition.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.bytedance.sdk.commonsdk.biz.proguard.theme.AppColors
import com.bytedance.sdk.commonsdk.biz.proguard.theme.AppIcons

object ChatHomeComposables {
    /**
     * The outer box reserves a full-width strip 21dp tall. Pinning the bar to the top center and
     * padding it 7dp down places it from 7dp to 11dp, which leaves 10dp of space beneath it.
     */
    val dragHandle = @Composable {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(21.dp),
            contentAlignment = Alignment.TopCenter,
        ) {
            // Clipping comes before the background so the fill takes the rounded shape. A 99dp
            // radius is larger than half the 4dp height, so both ends come out fully round.
            Box(
                modifier = Modifier
                    .padding(top = 7.dp)
                    .width(34.dp)
                    .height(4.dp)
                    .clip(RoundedCornerShape(99.dp))
                    .background(
                        Color(0xFFDCE1EB)
                    ),
            )
        }
    }

    /**
     * The string is the accessibility label that screen readers announce for this icon.
     */
    val backHomeIcon = @Composable {
        Icon(
            imageVector = Icons.Outlined.Home,
            contentDescription = "回到首页",
            modifier = Modifier.size(22.dp),
            tint = AppColors.homeIconTint
        )
    }

    /**
     * This icon is drawn 2dp smaller than the home icon and uses its own tint.
     */
    val scanIcon = @Composable {
        Icon(
            imageVector = AppIcons.scanQrIcon,
            contentDescription = "扫码",
            modifier = Modifier.size(20.dp),
            tint = AppColors.scanIconTint
        )
    }
}
