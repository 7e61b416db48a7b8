/*
 * Sets five Material text styles from TypographyDefaults, with bodyLarge and bodyMedium sharing
 * bodyStyle. Styles not set here keep Material defaults.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.theme

import androidx.compose.material3.Typography
import com.bytedance.sdk.commonsdk.biz.proguard.theme.TypographyTokens.TypographyDefaults

val themeTypography: Typography = Typography(
    titleMedium = TypographyDefaults.titleStyle,
    bodyLarge = TypographyDefaults.bodyStyle,
    bodyMedium = TypographyDefaults.bodyStyle,
    bodySmall = TypographyDefaults.bodySmallStyle,
    labelLarge = TypographyDefaults.labelStyle
)
