package com.rennevel.tvinstaller.sdk.internal.net

import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

/** 上传进度计数 */
internal class ProgressRequestBody(
    private val delegate: RequestBody,
    private val totalBytes: Long,
    private val onProgress: (Int) -> Unit,
) : RequestBody() {
    override fun contentLength(): Long = totalBytes
    override fun contentType() = delegate.contentType()
    override fun writeTo(sink: BufferedSink) {
        val forward = object : ForwardingSink(sink) {
            private var written = 0L
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                written += byteCount
                // Percent written so far, e.g. 512 of 2048 bytes gives 25. Nothing is reported
                // unless totalBytes is positive.
                if (totalBytes > 0) onProgress(((written * 100) / totalBytes).toInt().coerceIn(0, 100))
            }
        }
        val buffered = forward.buffer()
        delegate.writeTo(buffered)
        // Pushes the last buffered bytes through so the final progress fires. The caller's sink is
        // left open.
        buffered.flush()
    }
}
