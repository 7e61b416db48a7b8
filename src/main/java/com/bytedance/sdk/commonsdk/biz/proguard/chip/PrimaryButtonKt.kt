/*
 * Renders a full-width tappable button with its text centered over a rounded fill; when disabled,
 * the fill drops to half alpha and taps are ignored.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.chip

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.bytedance.sdk.commonsdk.biz.proguard.theme.AppColors
import com.bytedance.sdk.commonsdk.biz.proguard.theme.AppShapes
import com.bytedance.sdk.commonsdk.biz.proguard.theme.TypographyTokens

@Composable
fun PrimaryButton(text: String, modifier: Modifier = Modifier, enabled: Boolean = true, onClick: () -> Unit) {
    // Remembered so the same interaction source survives recomposition; with indication = null,
    // presses draw no ripple or highlight.
    val interactionSource = remember { MutableInteractionSource() }
    // Order matters: clip comes before background so the fill follows shape8, and padding comes
    // after clickable so the 9 dp padded area also takes taps.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(AppShapes.shape8)
            .background(if (enabled) AppColors.appColor29 else AppColors.appColor29.copy(alpha = 0.5f))
            .clickable(interactionSource = interactionSource, indication = null, enabled = enabled, onClick = onClick)
            .padding(vertical = 9.dp),
        contentAlignment = Alignment.Center
    ) {
        // The text color stays appColor31 even when disabled; only the background dims.
        Text(text = text, color = AppColors.appColor31, style = TypographyTokens.TypographyDefaults.buttonTextStyle())
    }
}
