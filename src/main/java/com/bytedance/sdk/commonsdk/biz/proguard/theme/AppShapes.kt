/*
 * Holds the theme's corner shapes. Most are RoundedCornerShape values with a fixed dp radius, and
 * several share one radius: 8dp five times and 99dp three times. circleShape and pillShape reuse
 * BubbleOutlineShape and UserBubbleShape.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

object AppShapes {
    val circleShape: Shape = BubbleOutlineShape
    val shape8Chip = RoundedCornerShape(8.dp)
    val shape8Card = RoundedCornerShape(8.dp)
    val shape18Alt = RoundedCornerShape(18.dp)
    val shape8 = RoundedCornerShape(8.dp)
    val shape18 = RoundedCornerShape(18.dp)
    val shape16 = RoundedCornerShape(16.dp)
    val shape12 = RoundedCornerShape(12.dp)
    /**
     * A 99dp radius is larger than half the height of most controls, so it draws them with fully
     * rounded ends.
     */
    val shape99 = RoundedCornerShape(99.dp)
    val shape8Alt = RoundedCornerShape(8.dp)
    val shape26 = RoundedCornerShape(26.dp)
    val shape99Alt = RoundedCornerShape(99.dp)
    val shape99Pill = RoundedCornerShape(99.dp)
    val pillShape: Shape = UserBubbleShape
    val shape8Outline = RoundedCornerShape(8.dp)
    val buttonShape = RoundedCornerShape(12.dp)
}
