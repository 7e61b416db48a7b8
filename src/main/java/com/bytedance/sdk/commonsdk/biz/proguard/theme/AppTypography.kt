package com.bytedance.sdk.commonsdk.biz.proguard.theme

/** Text styles of the device sheets. */
object AppTypography {
    val title = TypographyTokens.titleStyle
}
