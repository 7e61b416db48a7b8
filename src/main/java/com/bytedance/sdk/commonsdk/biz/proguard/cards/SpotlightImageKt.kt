/*
 * Draws a bitmap fitted inside its box and, given a non-empty rectangle in bitmap pixels, dims
 * everything outside that rectangle and outlines it. SpotlightImage fixes full width and a maximum
 * height, then delegates to SpotlightImageContent. That function stacks the image and an overlay
 * Canvas in one clipped Box. The Canvas repeats the Fit scaling, so the rectangle lands on the
 * image as displayed rather than on the raw bitmap.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun SpotlightImage(
    bitmap: ImageBitmap,
    rect: SpotlightRect?,
    height: Dp = 320.dp
) {
    // The height is only an upper bound, so the image may render shorter.
    SpotlightImageContent(
        bitmap = bitmap,
        rect = rect,
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = height)
    )
}

@Composable
fun SpotlightImageContent(
    bitmap: ImageBitmap,
    rect: SpotlightRect? = null,
    modifier: Modifier = Modifier,
    cornerRadius: Dp = 12.dp,
    strokeWidth: Dp = 2.dp,
    borderColor: Color = Color(0xFF4F7FFF),
    scrimColor: Color = Color.Black.copy(alpha = 0.45f)
) {
    // The clip covers both the image and the overlay, using fixed 8 dp corners regardless of
    // cornerRadius.
    Box(modifier = modifier.clip(RoundedCornerShape(8.dp))) {
        Image(
            painter = BitmapPainter(bitmap),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize(),
            contentScale = ContentScale.Fit
        )

        // A null rectangle, or one with zero or negative width or height (x2 <= x1 or y2 <= y1),
        // skips the overlay and leaves the plain image.
        if (rect != null && rect.width > 0 && rect.height > 0) {
            val imgW = bitmap.width.toFloat()
            val imgH = bitmap.height.toFloat()
            // The order is scrim, then Clear, then border, so the border is not erased. Without
            // the offscreen layer, Clear would act on the shared destination rather than only on
            // this layer's scrim.
            Canvas(
                modifier = Modifier
                    .fillMaxSize()
                    // ★ 保证 BlendMode.Clear 生效
                    .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
            ) {
                // Fit 缩放与留边
                val scale = minOf(size.width / imgW, size.height / imgH)
                // Example: a 1000x500 bitmap in a 400x400 canvas gives scale 0.4 and a drawn size
                // of 400x200, with offsets 0 and 100.
                val drawW = imgW * scale
                val drawH = imgH * scale
                val offX = (size.width - drawW) / 2f
                val offY = (size.height - drawH) / 2f

                // 目标高亮区域（页面坐标）
                val left = offX + rect.x1 * scale
                // In that example, x1=100 and y1=50 map to left 40 and top 120.
                val top = offY + rect.y1 * scale
                val w = rect.width * scale
                val h = rect.height * scale

                // ① 全屏半透明遮罩（不会真去色）
                drawRect(color = scrimColor, size = size)

                // ② 在“镂空”位置写入完全透明 → 保持原始图片颜色不被破坏
                drawRoundRect(
                    color = Color.Transparent,
                    topLeft = Offset(left, top),
                    size = Size(w, h),
                    cornerRadius = CornerRadius(cornerRadius.toPx()),
                    blendMode = BlendMode.Clear
                )

                // ③ 描边
                drawRoundRect(
                    color = borderColor,
                    topLeft = Offset(left, top),
                    size = Size(w, h),
                    cornerRadius = CornerRadius(cornerRadius.toPx()),
                    style = Stroke(width = strokeWidth.toPx())
                )
            }
        }
    }
}
