/*
 * Plain TextStyle values for the chat cards and sheets, grouped as top-level tokens and a nested
 * TypographyDefaults. The vals read the AppColors values once, when their object is first used,
 * while functions that build a new TextStyle read them on every call.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Text styles of the chat cards and sheets, in the app's text colours: [AppColors.appColor25] for
 * primary text, [AppColors.appColor26] for secondary and [AppColors.appColor27] for hints.
 */
object TypographyTokens {

    /**
     * Builds a fresh style per call, equal in value to bodyStyle.
     */
    fun baseStyle(): TextStyle = TextStyle(fontSize = 14.sp, color = AppColors.appColor25)

    val titleStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold, color = AppColors.appColor25)

    val subtitleStyle = TextStyle(fontSize = 13.sp, color = AppColors.appColor26)

    val bodyStyle = TextStyle(fontSize = 14.sp, color = AppColors.appColor25)

    val captionStyle = TextStyle(fontSize = 12.sp, color = AppColors.appColor27)

    val emphasizedTextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.SemiBold, color = AppColors.appColor25)

    val regularTextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, color = AppColors.appColor26)

    /** The Material roles of [themeTypography] and the card styles built on them. */
    object TypographyDefaults {
        // Same values as the outer titleStyle, but a separate instance.
        val titleStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold, color = AppColors.appColor25)

        val bodyStyle = TextStyle(fontSize = 14.sp, color = AppColors.appColor25)

        val bodySmallStyle = TextStyle(fontSize = 12.sp, color = AppColors.appColor26)

        val labelStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium, color = AppColors.appColor25)

        // Buttons use appColor31 rather than the primary text colour.
        val buttonStyle = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.SemiBold, color = AppColors.appColor31)

        val hintStyle = TextStyle(fontSize = 12.sp, color = AppColors.appColor27)

        // Returns the stored val, so every call gives the same instance; subtitleStyle below
        // builds a new one each time instead.
        fun titleStyle(): TextStyle = titleStyle

        fun subtitleStyle(): TextStyle = TextStyle(fontSize = 13.sp, color = AppColors.appColor26)

        fun labelStyle(): TextStyle = labelStyle

        fun buttonTextStyle(): TextStyle = buttonStyle
    }
}
