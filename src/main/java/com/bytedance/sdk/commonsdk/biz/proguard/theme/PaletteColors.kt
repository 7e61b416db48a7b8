/*
 * Twelve fixed ARGB colors. Entries 06 to 10 have alpha below 0xFF, so they are translucent.
 * paletteColor11 repeats paletteColor03's value as its own literal, so editing one leaves the
 * other unchanged.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.theme

import androidx.compose.ui.graphics.Color

/**
 * <p><b>PaletteColors</b></p>
 */

object PaletteColors {

    val paletteColor01 = Color(0xFF0E1530)

    val paletteColor02 = Color(0xFF161E3D)

    val paletteColor03 = Color(0xFF5A7BD6)

    val paletteColor04 = Color(0xFF7CB5D9)

    val paletteColor05 = Color(0xFFE8ECF7)

    val paletteColor06 = Color(0xB3E8ECF7)

    val paletteColor07 = Color(0x73E8ECF7)

    val paletteColor08 = Color(0x14FFFFFF)

    val paletteColor09 = Color(0x0AFFFFFF)

    val paletteColor10 = Color(0x1F7CB5D9)

    val paletteColor11 = Color(0xFF5A7BD6)

    val paletteColor12 = Color(0xFF4A6BC4)

}
