/*
 * Renders the bold white text of the mirror-casting button, which states that all remainCount
 * items would then be cast.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
internal fun OversizeMirrorButtonText(remainCount: Int) {
    Text(
        text = "改用镜像投屏（$remainCount 个全投）",
        color = Color.White,
        fontSize = 17.sp,
        fontWeight = FontWeight.Bold
    )
}
