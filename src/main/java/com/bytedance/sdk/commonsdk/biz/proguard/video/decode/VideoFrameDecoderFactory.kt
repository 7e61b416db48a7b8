/*
 * A Coil decoder factory that accepts every source and decodes it as a video's opening key frame,
 * read with MediaMetadataRetriever from the source's file.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.video.decode

import android.graphics.drawable.BitmapDrawable
import android.media.MediaMetadataRetriever
import coil.ImageLoader
import coil.decode.DecodeResult
import coil.decode.Decoder
import coil.fetch.SourceResult
import coil.request.Options

/**
 * A Coil decoder for video files: the image is the frame the video opens with.
 */
class VideoFrameDecoderFactory : Decoder.Factory {
    override fun create(result: SourceResult, options: Options, imageLoader: ImageLoader): Decoder =
        Decoder {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(result.source.file().toFile().path)
                // Time 0 with OPTION_CLOSEST_SYNC gives the sync frame nearest the start; a null
                // frame fails the decode.
                val frame = retriever.getFrameAtTime(0L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                    ?: throw IllegalStateException("no frame in ${result.source.file()}")
                DecodeResult(BitmapDrawable(options.context.resources, frame), false)
            } finally {
                // The retriever is released whether the decode succeeds or fails.
                retriever.release()
            }
        }
}
