/*
 * Fixed Dp sizes, dimension00 through dimension22. Several share a value: 16dp three times, 12dp
 * three times, 10dp twice and 7dp twice. Each is an independent literal, so changing one never
 * changes another.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.theme

import androidx.compose.ui.unit.dp

/**
 * <p><b>ThemeDimens</b></p>
 */

object ThemeDimens {

    val dimension00 = 14.dp

    val dimension01 = 16.dp

    val dimension02 = 16.dp

    val dimension03 = 6.dp
    val dimension04 = 10.dp
    val dimension05 = 10.dp
    val dimension06 = 4.dp

    val dimension07 = 8.dp

    val dimension08 = 12.dp

    val dimension09 = 16.dp

    val dimension10 = 24.dp

    val dimension11 = 34.dp

    val dimension12 = 18.dp

    val dimension13 = 13.dp

    val dimension14 = 22.dp

    val dimension15 = 32.dp

    val dimension16 = 7.dp

    val dimension17 = 12.dp

    val dimension18 = 15.dp

    val dimension19 = 12.dp

    val dimension20 = 7.dp

    val dimension21 = 36.dp

    val dimension22 = 44.dp

}
