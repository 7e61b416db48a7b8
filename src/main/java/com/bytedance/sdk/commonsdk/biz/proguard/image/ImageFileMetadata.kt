/*
 * Image bounds and optional MIME type; isEvenSized requires both sides even.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.image

data class ImageFileMetadata(
    val width: Int,
    val height: Int,
    val mimeType: String? = null,
) {
    val isEvenSized: Boolean
        get() = width % 2 == 0 && height % 2 == 0
}
