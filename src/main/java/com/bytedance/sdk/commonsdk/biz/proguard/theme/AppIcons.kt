/*
 * Builds a scan-frame icon once, on first read, from five filled black polygons on a 24-unit
 * viewport. The four corner pieces are L-shaped strips 1.5 units thick with 6-unit arms, and the
 * centre piece is a 2-unit-tall bar.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

object AppIcons {
    // Scan frame: four corner brackets around a horizontal centre bar.
    val scanQrIcon: ImageVector by lazy {
        // Path coordinates are scaled by 18/24 = 0.75, so a 1.5-unit strip draws 1.125dp thick.
        ImageVector.Builder(
            name = "ScanQr",
            defaultWidth = 18.dp,
            defaultHeight = 18.dp,
            viewportWidth = 24f,
            viewportHeight = 24f
        ).apply {
            addPath(
                pathData = androidx.compose.ui.graphics.vector.PathBuilder().apply {
                    // Top-left bracket, traced from (2,2) right to x=8, down 1.5, back to x=3.5,
                    // down to y=8, then left to x=2; close() returns to the start.
                    moveTo(2f, 2f)
                    lineTo(8f, 2f)
                    lineTo(8f, 3.5f)
                    lineTo(3.5f, 3.5f)
                    lineTo(3.5f, 8f)
                    lineTo(2f, 8f)
                    close()
                }.nodes,
                fill = SolidColor(Color.Black)
            )
            addPath(
                pathData = androidx.compose.ui.graphics.vector.PathBuilder().apply {
                    // Top-right bracket mirrors the first, with its arms on y=2 and x=22 and its
                    // inner edges at 3.5 and 20.5.
                    moveTo(16f, 2f)
                    lineTo(22f, 2f)
                    lineTo(22f, 8f)
                    lineTo(20.5f, 8f)
                    lineTo(20.5f, 3.5f)
                    lineTo(16f, 3.5f)
                    close()
                }.nodes,
                fill = SolidColor(Color.Black)
            )
            addPath(
                pathData = androidx.compose.ui.graphics.vector.PathBuilder().apply {
                    // Bottom-left bracket, with its arms along x=2 and y=22.
                    moveTo(2f, 16f)
                    lineTo(3.5f, 16f)
                    lineTo(3.5f, 20.5f)
                    lineTo(8f, 20.5f)
                    lineTo(8f, 22f)
                    lineTo(2f, 22f)
                    close()
                }.nodes,
                fill = SolidColor(Color.Black)
            )
            addPath(
                pathData = androidx.compose.ui.graphics.vector.PathBuilder().apply {
                    // Bottom-right bracket, with its arms along x=22 and y=22.
                    moveTo(20.5f, 16f)
                    lineTo(22f, 16f)
                    lineTo(22f, 22f)
                    lineTo(16f, 22f)
                    lineTo(16f, 20.5f)
                    lineTo(20.5f, 20.5f)
                    close()
                }.nodes,
                fill = SolidColor(Color.Black)
            )
            addPath(
                pathData = androidx.compose.ui.graphics.vector.PathBuilder().apply {
                    // The bar spans x 7 to 17 and y 11 to 13, so it is centred on the viewport
                    // midpoint (12,12).
                    moveTo(7f, 11f)
                    lineTo(17f, 11f)
                    lineTo(17f, 13f)
                    lineTo(7f, 13f)
                    close()
                }.nodes,
                fill = SolidColor(Color.Black)
            )
        }.build()
    }
}
