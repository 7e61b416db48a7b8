/*
 * Width and height in pixels, as produced by SampleSizeCalculator.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.image

data class ImageDimensions(
    val width: Int,
    val height: Int,
)
