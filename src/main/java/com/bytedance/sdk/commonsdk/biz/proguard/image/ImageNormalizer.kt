/*
 * Makes an image file's width and height even, using AndroidImageCodec unless another codec is
 * passed. A file that is already even returns true untouched. Otherwise odd sides are rounded up,
 * e.g. 101x75 to 102x76, and success also requires the re-read file to be even.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.image

import java.io.File

object ImageNormalizer {

    fun normalize(file: File): Boolean = normalizeWith(file, AndroidImageCodec)

    fun normalizeWith(file: File, codec: ImageCodec): Boolean {
        val metadata = codec.readMetadata(file) ?: return false
        if (metadata.isEvenSized) return true

        val evenSize = SampleSizeCalculator.evenSize(metadata.width, metadata.height)
        return codec.normalize(file, evenSize) && isNormalizedWith(file, codec)
    }

    fun isNormalized(file: File): Boolean = isNormalizedWith(file, AndroidImageCodec)

    fun isNormalizedWith(file: File, codec: ImageCodec): Boolean {
        val metadata = codec.readMetadata(file) ?: return false
        return metadata.isEvenSized
    }
}
