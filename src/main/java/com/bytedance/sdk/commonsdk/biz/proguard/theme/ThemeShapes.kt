/*
 * Material small, medium and large shapes get 99dp, 12dp and 18dp corners.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.theme

import androidx.compose.material3.Shapes

val themeShapes: Shapes = Shapes(
    small = AppShapes.shape99,
    medium = AppShapes.shape12,
    large = AppShapes.shape18
)
