/*
 * Draws a translucent white border 1dp wide along the top, left and bottom edges of the drawn
 * element, with 10dp rounded left corners. The right side is left open. The path runs from the
 * top-right corner leftward, down the left side, and back out to the bottom-right corner.
 */
package com.hpplay.chatui.webcast

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

internal object BorderDrawer : (DrawScope) -> Unit {
    override fun invoke(drawBehind: DrawScope) {
        val strokeWidthPx = drawBehind.toPx(1.dp)
        val radiusPx = drawBehind.toPx(10.dp)
        // The stroke is centered on the path, so insetting the path by half its width keeps the
        // outer edge of the stroke inside the bounds instead of clipped.
        val halfStroke = strokeWidthPx / 2
        val size = drawBehind.size
        val segmentColor = Color(0x24FFFFFF)
        // Open-ended outline: top edge, rounded left corners, bottom edge
        val path = Path()
        path.moveTo(size.width, halfStroke)
        path.lineTo(halfStroke + radiusPx, halfStroke)
        val cornerSize = radiusPx * 2
        // At density 2 the stroke is 2px and the radius 20px, so halfStroke is 1 and this box
        // spans 1 to 41 on both axes.
        val leftRect = Rect(
            halfStroke,
            halfStroke,
            halfStroke + cornerSize,
            halfStroke + cornerSize
        )
        // From 270° (top) a sweep of -90° turns counterclockwise to 180° (left), tracing the
        // top-left corner; false joins it to the line already drawn.
        path.arcTo(leftRect, 270f, -90f, false)
        path.lineTo(halfStroke, size.height - radiusPx - halfStroke)
        val bottomY = size.height - halfStroke
        val bottomRect = Rect(
            halfStroke,
            bottomY - cornerSize,
            halfStroke + cornerSize,
            bottomY
        )
        // From 180° (left) a sweep of -90° turns to 90° (bottom), tracing the bottom-left corner.
        path.arcTo(bottomRect, 180f, -90f, false)
        path.lineTo(size.width, size.height - halfStroke)
        drawBehind.drawPath(
            path = path,
            color = segmentColor,
            style = Stroke(width = strokeWidthPx)
        )
    }
}
