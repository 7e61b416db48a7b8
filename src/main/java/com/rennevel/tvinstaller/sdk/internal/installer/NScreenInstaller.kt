/*
 * Encodes and decodes length-prefixed frames: a 4-byte big-endian byte count, then a UTF-8 body.
 * The install, launch and query entry points each switch to the IO dispatcher before delegating,
 * so blocking stream work stays off the caller's thread. Install results come back as one of the
 * Outcome cases.
 */
package com.rennevel.tvinstaller.sdk.internal.installer

import com.rennevel.tvinstaller.sdk.internal.SdkLogger
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * NScreen 私有协议安装器。
 *
 * 端口 6553，帧格式为 4 字节大端长度 + UTF-8 正文。
 */
internal object NScreenInstaller {

    const val PORT = 6553
    private const val CLIENT_NAME = "TVInstaller"
    private const val CLIENT_ID = "tvinstaller-lebo-001"

    private const val SEP = ">>"

    private const val CONNECT_TIMEOUT_MS = 10_000
    private const val READ_TIMEOUT_MS = 15_000

    private const val MAX_WAIT_ROUNDS = 120

    /**
     * 把 body 编成 [4B body len BE][UTF-8 body]。
     */
    fun encodeFrame(body: String): ByteArray {
        val bytes = body.toByteArray(Charsets.UTF_8)
        // ByteBuffer writes big-endian by default, so "hi" becomes 00 00 00 02 68 69. The count is
        // in bytes, not characters: one CJK character adds 3.
        val header = ByteBuffer.allocate(4).apply { putInt(bytes.size) }.array()
        return header + bytes
    }

    /**
     * 读一帧：先读 4B BE int body len，再读等长 body。
     * @return body 字符串；长度头读不满或长度不在 1..1000000 内时返回 null；body 读不满时返回已读部分。
     */
    @Throws(IOException::class)
    fun readFrame(input: InputStream): String? {
        val hdr = ByteArray(4)
        var n = 0
        while (n < 4) {
            val r = input.read(hdr, n, 4 - n)
            // A read result of -1 means end of stream. A header cut short, such as 2 of 4 bytes,
            // yields null rather than a partial frame.
            if (r <= 0) return null
            n += r
        }
        val len = ByteBuffer.wrap(hdr).int
        // The length is checked before allocating, so a header of FF FF FF FF (read as -1) or an
        // oversized count never becomes a buffer.
        if (len <= 0 || len > 1_000_000) return null
        val body = ByteArray(len)
        var m = 0
        while (m < len) {
            val r = input.read(body, m, len - m)
            // If the stream ends early, the bytes read so far are kept. With len 10 and only 6
            // bytes available, the first 6 are decoded, and a split UTF-8 sequence decodes to a
            // replacement character.
            if (r <= 0) break
            m += r
        }
        return String(body, 0, m, Charsets.UTF_8)
    }

    /**
     * 在协程调度器上执行装机流程。
     */
    suspend fun install(
        params: Params,
        logger: SdkLogger,
        onProgress: suspend (stage: Float, status: String) -> Unit
    ): Outcome = withContext(Dispatchers.IO) {
        installWork(params, logger, onProgress)
    }

    /** 拉起 TV 上的目标包。 */
    suspend fun launchApp(ip: String, pkg: String, logger: SdkLogger): Boolean =
        withContext(Dispatchers.IO) {
            launchAppSession(ip, logger, pkg)
        }

    /** 查询 TV 上是否已安装 leboPkg。 */
    suspend fun queryInstalled(ip: String, leboPkg: String): Boolean? =
        withContext(Dispatchers.IO) {
            queryInstalledSession(ip, leboPkg)
        }

    // 装机结果。
    sealed class Outcome {
        object AlreadyInstalled : Outcome()
        object InstalledConfirmed :
            Outcome()
        object AcceptedNoConfirm :
            Outcome()

        object Timeout : Outcome()
        data class Denied(val msg: String) : Outcome()
        data class ConnectFailed(val msg: String) : Outcome()
        data class HandshakeFailed(val msg: String) : Outcome()
        data class SendFailed(val msg: String) : Outcome()
    }

    /**
     * Only ip, apkUrl and leboPkg are required. The app name and version fall back to the defaults
     * shown.
     */
    data class Params(
        val ip: String,
        val apkUrl: String,
        val leboPkg: String,
        val appName: String = "乐播投屏",
        val appVersion: String = "8.20.20",
    )
}
