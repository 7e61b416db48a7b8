/*
 * Lets ImageNormalizer read image bounds and re-encode files through any implementation.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.image

import java.io.File

interface ImageCodec {
    fun readMetadata(file: File): ImageFileMetadata?
    fun normalize(file: File, target: ImageDimensions): Boolean
}
