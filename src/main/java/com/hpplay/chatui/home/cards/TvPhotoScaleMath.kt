package com.hpplay.chatui.home.cards

import androidx.compose.ui.geometry.Offset
import kotlin.math.abs

/** 比例差在此之内视为同一比例（解码取整、缩放取整带来的误差）。 */
private const val ASPECT_TOLERANCE = 0.01f

/** 本地缩放比例与 1 相差不到此值时视为未缩放，无需交接。 */
private const val SCALE_EPSILON = 0.001f

/**
 * 把本地缩放（以视图中心为原点：比例 [docScale]、平移 [tx]/[ty]，单位为视图像素）换算成设备侧
 * 从 1 倍 pinch 到 [docScale] 时的焦点（视图像素）。绕焦点 f 缩放 s 倍产生的平移为 (f - c)(1 - s)，
 * 故 f = c + t / (1 - s)。视图尺寸无效或未缩放时返回 null。
 */
fun computeOffset(imageWidth: Float, imageHeight: Float, docScale: Float, tx: Float, ty: Float): Offset? {
    val k = 1f - docScale
    if (imageWidth <= 0f || imageHeight <= 0f || abs(k) < SCALE_EPSILON) return null
    return Offset(imageWidth / 2f + tx / k, imageHeight / 2f + ty / k)
}

/** 设备侧图片（[baseWidth]×[baseHeight]）与本地图片（[width]×[height]）的宽高比是否一致。 */
fun isAspectMatch(baseWidth: Float, baseHeight: Float, width: Int, height: Int): Boolean {
    if (baseWidth <= 0f || baseHeight <= 0f || width <= 0 || height <= 0) return false
    val device = baseWidth / baseHeight
    val local = width.toFloat() / height
    return abs(device - local) / local <= ASPECT_TOLERANCE
}
