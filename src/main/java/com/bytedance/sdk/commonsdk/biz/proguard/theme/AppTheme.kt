/*
 * Wraps content in MaterialTheme using an AppColors-based light colour scheme, themeShapes and
 * themeTypography. AppTheme { } and AppTheme.ApplyTheme { } behave the same.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/**
 * Colour roles not set here keep lightColorScheme defaults. Background and surface both use
 * appColor25 for their content colour.
 */
private val colorScheme = lightColorScheme(
    primary = AppColors.primaryColor,
    onPrimary = AppColors.onPrimaryColor,
    background = AppColors.appColor04,
    onBackground = AppColors.appColor25,
    surface = AppColors.appColor05,
    onSurface = AppColors.appColor25,
    surfaceVariant = AppColors.appColor10,
    onSurfaceVariant = AppColors.appColor26,
)

object AppTheme {
    @Composable
    fun ApplyTheme(content: @Composable () -> Unit) {
        MaterialTheme(
            colorScheme = colorScheme,
            shapes = themeShapes,
            typography = themeTypography,
            content = content
        )
    }

    @Composable
    operator fun invoke(content: @Composable () -> Unit) = ApplyTheme(content)
}
