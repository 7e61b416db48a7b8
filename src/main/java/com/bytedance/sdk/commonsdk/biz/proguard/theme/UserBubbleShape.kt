/*
 * Outlines a chat bubble with rounded corners and a small triangular spike on the right edge near
 * the top. The spike takes the rightmost 7dp, so the body is drawn within the width minus 7dp.
 * layoutDirection is never read, so the spike stays on the right in right-to-left layouts.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.theme

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

// 聊天：用户气泡，右侧带一个小尖角
internal object UserBubbleShape : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val r = with(density) { 18.dp.toPx() }
        val small = with(density) { 6.dp.toPx() }
        val spike = with(density) { 7.dp.toPx() }
        // Example at density 2 with a 200×100 px size: bodyW is 186. The top-right corner curves
        // from (174,0) to (186,12), and the spike runs from (186,16) to (200,32) to (186,48). The
        // other corners use r = 36.
        val bodyW = size.width - spike
        val arrowTop = with(density) { 8.dp.toPx() }
        val arrowMid = with(density) { 16.dp.toPx() }
        val arrowBot = with(density) { 24.dp.toPx() }
        val path = Path().apply {
            moveTo(r, 0f)
            lineTo(bodyW - small, 0f)
            quadraticBezierTo(bodyW, 0f, bodyW, small)
            lineTo(bodyW, arrowTop)
            // 小等腰三角：尖端位于 size.width
            lineTo(size.width, arrowMid)
            lineTo(bodyW, arrowBot)
            lineTo(bodyW, size.height - r)
            quadraticBezierTo(bodyW, size.height, bodyW - r, size.height)
            lineTo(r, size.height)
            quadraticBezierTo(0f, size.height, 0f, size.height - r)
            lineTo(0f, r)
            quadraticBezierTo(0f, 0f, r, 0f)
            close()
        }
        return Outline.Generic(path)
    }
}
