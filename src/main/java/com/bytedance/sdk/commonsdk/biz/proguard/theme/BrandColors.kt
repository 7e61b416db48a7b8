package com.bytedance.sdk.commonsdk.biz.proguard.theme

import androidx.compose.ui.graphics.Color

/**
 * <b>BrandColors</b> center all Accent palette
 */
object BrandColors {
    /** 应用色 - accentBlue */
    @JvmStatic
    val blueAccent = Color(0xFF3D6DFF)

    /**
     * Despite its name, this is a blue (0xFF2E5BFF). pinkAccent below is a pale blue-white.
     */
    @JvmStatic
    val purpleAccent = Color(0xFF2E5BFF)

    @JvmStatic
    val pinkAccent = Color(0xFFEEF2FF)

}
