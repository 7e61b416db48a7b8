/*
 * Installs an APK over an ADB TCP session. It opens a socket, runs the AdbConnection handshake
 * with the loaded or newly created crypto, streams the file into a package install command and
 * turns the text reply into a Result. Errors become a failed Result, cancellation is rethrown, and
 * the stream and socket are closed in finally blocks.
 */
package com.rennevel.tvinstaller.sdk.internal.installer

import com.bytedance.sdk.commonsdk.biz.proguard.adb.AdbConnection
import java.io.File
import java.net.InetSocketAddress
import java.net.Socket
import kotlin.coroutines.cancellation.CancellationException

/** 通过 ADB TCP 连接把 APK 流式装上设备 */
internal suspend fun AdbApkInstaller.installOverAdb(
    apkFile: File,
    ip: String,
    port: Int,
    onProgress: suspend (Float) -> Unit,
): AdbApkInstaller.Result {
    if (!apkFile.exists()) return AdbApkInstaller.Result(false, "APK 不存在: ${apkFile.absolutePath}")
    val crypto = loadOrCreateCrypto()
    val socket = Socket()
    return try {
        socket.connect(InetSocketAddress(ip, port), config.connectTimeoutMs.toInt())
        // This 60 s read timeout covers the handshake and is raised later for the much slower
        // install.
        socket.soTimeout = 60_000
        socket.tcpNoDelay = true

        val connection = AdbConnection.create(socket, crypto)
        connection.connect()
        logger.i("Adb", "ADB 已连接 $ip:$port")

        socket.soTimeout = 300_000
        val size = apkFile.length()
        // With -S the package manager reads exactly size bytes of APK from the stream, so written
        // bytes must equal the file length.
        val stream = connection.open("exec:cmd package install -r -S $size")
        var written = 0L
        try {
            apkFile.inputStream().use { input ->
                val buf = ByteArray(256 * 1024)
                while (true) {
                    val read = input.read(buf)
                    if (read <= 0) break
                    // copyOf(read) sends only the filled part of the buffer on a short last read.
                    stream.write(buf.copyOf(read))
                    written += read
                    // For example, 512 KB written of a 1 MB file reports 0.5.
                    onProgress((written.toFloat() / size).coerceIn(0f, 1f))
                }
            }
            val reply = stream.readAll()
            // Success is judged by a case-insensitive "Success" anywhere in the reply.
            val ok = reply.contains("Success", ignoreCase = true)
            logger.i("Adb", "install 响应: $reply")
            AdbApkInstaller.Result(ok, reply.trim().ifEmpty { if (ok) "Success" else "Failure (空响应)" })
        } finally {
            runCatching { stream.close() }
        }
    } catch (e: CancellationException) {
        // Rethrown so that cancelling the coroutine is not turned into a failed Result.
        throw e
    } catch (e: Exception) {
        logger.e("Adb", "ADB 安装失败", e)
        AdbApkInstaller.Result(false, e.message ?: "ADB 异常")
    } finally {
        runCatching { socket.close() }
    }
}
