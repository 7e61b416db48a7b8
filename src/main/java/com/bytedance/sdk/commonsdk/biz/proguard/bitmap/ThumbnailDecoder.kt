/*
 * The Factory accepts only sources whose MIME type starts with video/, and returns null otherwise
 * so that Coil tries its other decoders. decode opens the source's file with
 * MediaMetadataRetriever, takes the sync frame nearest to time 0 and wraps it as a drawable. When
 * no frame comes back it returns null, and the retriever is released on every path.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.bitmap

import android.graphics.drawable.BitmapDrawable
import android.media.MediaMetadataRetriever
import coil.ImageLoader
import coil.decode.DecodeResult
import coil.decode.Decoder
import coil.fetch.SourceResult
import coil.request.Options

/**
 * Coil 解码器：视频文件取一帧作为缩略图；其它类型交给默认解码器。
 */
class ThumbnailDecoder(
    private val result: SourceResult,
    private val options: Options,
) : Decoder {

    override suspend fun decode(): DecodeResult? {
        val path = result.source.file().toFile().absolutePath
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(path)
            val frame = retriever.getFrameAtTime(0L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                ?: return null
            // isSampled is false because the frame is used at the size the retriever returned,
            // with no downsampling.
            return DecodeResult(BitmapDrawable(options.context.resources, frame), isSampled = false)
        } finally {
            retriever.release()
        }
    }

    class Factory : Decoder.Factory {
        override fun create(result: SourceResult, options: Options, imageLoader: ImageLoader): Decoder? {
            val mime = result.mimeType ?: return null
            return if (mime.startsWith("video/")) ThumbnailDecoder(result, options) else null
        }
    }
}
