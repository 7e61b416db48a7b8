/*
 * Builds a rounded speech-bubble outline with a pointed tail on the left edge. Each call converts
 * its dp measures to pixels with the given density. layoutDirection is ignored, so the tail stays
 * on the left in right-to-left layouts.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.theme

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

internal object BubbleOutlineShape : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val radius = with(density) { 18.dp.toPx() }
        val tailWidth = with(density) { 7.dp.toPx() }
        val tailTip = with(density) { 16.dp.toPx() }
        val tailTop = with(density) { 24.dp.toPx() }
        // The top edge starts 13dp in (7 + 6), past the tail, so the top-left curve has room.
        val bubbleStart = tailWidth + with(density) { 6.dp.toPx() }
        val path = Path().apply {
            moveTo(bubbleStart, 0f)
            lineTo(size.width - radius, 0f)
            quadraticBezierTo(size.width, 0f, size.width, radius)
            lineTo(size.width, size.height - radius)
            quadraticBezierTo(size.width, size.height, size.width - radius, size.height)
            lineTo(tailWidth + radius, size.height)
            quadraticBezierTo(tailWidth, size.height, tailWidth, size.height - radius)
            // The left edge climbs from height minus 18dp up to 24dp, so it rises only when height
            // is at least 42dp. The tail then runs to its tip at (0, 16dp), comes back at 8dp, and
            // closes at 6dp.
            lineTo(tailWidth, tailTop)
            lineTo(0f, tailTip)
            lineTo(tailWidth, with(density) { 8.dp.toPx() })
            lineTo(tailWidth, with(density) { 6.dp.toPx() })
            quadraticBezierTo(tailWidth, 0f, bubbleStart, 0f)
            close()
        }
        return Outline.Generic(path)
    }
}
