/*
 * Draws a dashed rounded-rectangle outline over the whole draw area, using getPersonIconColor()
 * for the stroke. Its type, (DrawScope) -> Unit, lets it be passed straight to a Compose
 * draw-behind modifier.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

private object DashedBorderDrawer : (DrawScope) -> Unit {
    override fun invoke(drawBehind: DrawScope): Unit {
        // The corner radius is half the width, so a 40x40 px area gets a full circle. The stroke
        // is 1dp converted to pixels, so it is 2 px at density 2. The dash lengths of 6 on and 6
        // off are raw pixels and do not scale with density.
        drawBehind.drawRoundRect(
            color = getPersonIconColor(),
            topLeft = Offset.Zero,
            size = Size(drawBehind.size.width, drawBehind.size.height),
            cornerRadius = CornerRadius(drawBehind.size.width / 2f),
            style = Stroke(width = with(drawBehind) { 1.dp.toPx() }, pathEffect = PathEffect.dashPathEffect(floatArrayOf(6.0f, 6.0f), 0.0f))
        )
    }
}
