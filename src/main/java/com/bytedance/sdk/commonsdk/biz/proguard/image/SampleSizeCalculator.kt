/*
 * Computes target image dimensions, each one even and at least 2 pixels. fitWithin fits a bounding
 * box while keeping the aspect ratio, evenSize rounds odd sides up, and scaleUp multiplies by an
 * integer factor of at least 1. Long arithmetic is done before clamping to Int.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.image

import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceIn

object SampleSizeCalculator {

    fun fitWithin(
        width: Int,
        height: Int,
        maxWidth: Int,
        maxHeight: Int,
    ): ImageDimensions {
        require(maxWidth >= MIN_SIZE && maxHeight >= MIN_SIZE) {
            "Image bounds must be at least ${MIN_SIZE}px"
        }
        // Non-positive source sizes give a square of the smaller bound, e.g. bounds 300x201 give
        // 200x200.
        if (width <= 0 || height <= 0) {
            val size = clampToEven(minOf(maxWidth, maxHeight).toLong())
            return ImageDimensions(size, size)
        }

        val widthScale = maxWidth / width.toDouble()
        val heightScale = maxHeight / height.toDouble()
        // The tighter axis wins: 400x300 into 200x200 gives scales 0.5 and 0.667, so the width is
        // 200 and the height is 150.
        return if (widthScale <= heightScale) {
            ImageDimensions(
                width = clampToEven(maxWidth.toLong()),
                height = clampToEven((height * widthScale).toLong()),
            )
        } else {
            ImageDimensions(
                width = clampToEven((width * heightScale).toLong()),
                height = clampToEven(maxHeight.toLong()),
            )
        }
    }

    fun evenSize(width: Int, height: Int): ImageDimensions {
        return ImageDimensions(roundUpToEven(width), roundUpToEven(height))
    }

    fun scaleUp(width: Int, height: Int, scale: Int): ImageDimensions {
        val factor = scale.coerceAtLeast(1).toLong()
        return ImageDimensions(
            width = clampToEven(width.toLong() * factor),
            height = clampToEven(height.toLong() * factor),
        )
    }

    private fun roundUpToEven(value: Int): Int {
        val coerced = value.coerceAtLeast(MIN_SIZE)
        // Int.MAX_VALUE is odd and cannot be incremented, so it drops to the even value below it.
        return if (coerced % 2 == 0) coerced else if (coerced == Int.MAX_VALUE) coerced - 1 else coerced + 1
    }

    private fun clampToEven(value: Long): Int {
        val clamped = value.coerceIn(MIN_SIZE.toLong(), Int.MAX_VALUE.toLong())
        // Rounds down to even, e.g. 151 becomes 150.
        return (clamped - clamped % 2).toInt()
    }

    private const val MIN_SIZE = 2
}
