package com.rennevel.tvinstaller.sdk.internal.installer

import android.content.Context
import android.util.Base64
import com.bytedance.sdk.commonsdk.biz.proguard.adb.AdbConnection
import com.bytedance.sdk.commonsdk.biz.proguard.adb.AdbCrypto
import com.bytedance.sdk.commonsdk.biz.proguard.packet.BytesDecoder
import com.bytedance.sdk.commonsdk.biz.proguard.packet.PacketOutputStream
import com.rennevel.tvinstaller.sdk.SdkConfig
import com.rennevel.tvinstaller.sdk.internal.SdkLogger
import java.io.File
import java.net.InetSocketAddress
import java.net.Socket
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.coroutines.cancellation.CancellationException
import kotlin.text.Charsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 纯 ADB 协议 APK 底层安装器（SDK 内部）。
 *
 * 通过 TCP 连接电视端 ADB daemon（默认端口 5555），用 ADB 协议完成：
 *  1. 加载或生成 ADB 密钥（可按配置持久化）+ AUTH 握手（公钥未被授权时电视端弹窗等用户授权）
 *  2. `sync:` 通道把 APK 推到临时路径
 *  3. `shell:pm install -r -t <临时路径>` 完成安装
 *  4. `rm -f <临时路径>` 清理
 */
internal class AdbApkInstaller(
    private val context: Context,
    private val config: SdkConfig,
    private val logger: SdkLogger,
) {

    data class Result(val success: Boolean, val message: String)

    /**
     * 把 [apkFile] 通过 ADB 安装到 [ip]:[port]，完成推包 + pm install + 清理三步，回调总进度（0.0f..1.0f）。
     *
     * [apkFile] 是本地 [File]，安装完成后不删除。
     * [onProgress] 在 IO 线程上回调，上层自行 `runOnUiThread` / `withContext(Main)` 转发。
     */
    suspend fun install(
        ip: String,
        port: Int = 5555,
        apkFile: File,
        onProgress: suspend (Float) -> Unit = {},
    ): Result = withContext(Dispatchers.IO) {
        // An empty file is rejected here, so `total` is never zero when push progress divides by
        // it.
        if (!apkFile.exists() || apkFile.length() <= 0L) {
            return@withContext Result(false, "APK 文件不存在或为空：${apkFile.absolutePath}")
        }
        val crypto = loadOrCreateCrypto()
        val socket = Socket()

        try {
            socket.connect(InetSocketAddress(ip, port), config.connectTimeoutMs.toInt())
            // 握手阶段可能要等电视端用户点授权，读超时放宽
            socket.soTimeout = ADB_HANDSHAKE_TIMEOUT_MS
            socket.tcpNoDelay = true

            val conn = AdbConnection.create(socket, crypto)
            conn.connect() // 阻塞直到 CNXN 完成或超时（TIMEOUT 含"等待用户授权"）

            onProgress(0.05f)

            // A millisecond timestamp keeps concurrent or repeated installs from sharing a temp
            // file.
            val tempPath = "/data/local/tmp/lebo_install_${System.currentTimeMillis()}.apk"

            // 推包与安装耗时较长，读超时放宽
            socket.soTimeout = ADB_INSTALL_PUSH_TIMEOUT_MS

            // 推包（sync）
            val pushStream = conn.open("sync:")
            try {
                onProgress(0.10f)

                // sync 请求头：4 字节 ID + 4 字节小端整数
                fun syncHeader(id: String, value: Int): ByteArray =
                    ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN)
                        .put(id.toByteArray(Charsets.US_ASCII)).putInt(value).array()

                val target = "$tempPath,420".toByteArray(Charsets.UTF_8) // 420 = 0644
                pushStream.write(syncHeader("SEND", target.size) + target)
                val total = apkFile.length()
                var sent = 0L
                apkFile.inputStream().use { input ->
                    // sync 单个 DATA 块上限 64KiB
                    val buffer = ByteArray(64 * 1024)
                    while (true) {
                        val read = input.read(buffer)
                        if (read <= 0) break
                        // `copyOf(read)` trims the last short chunk, so stale bytes from the
                        // previous read are never sent.
                        pushStream.write(syncHeader("DATA", read) + buffer.copyOf(read))
                        sent += read
                        // For example, with half the file sent the progress is 0.10 + 0.55 × 0.5 =
                        // 0.375.
                        onProgress(0.10f + 0.55f * (sent.toFloat() / total)) // 0.10 → 0.65
                    }
                }
                // DONE carries the modification time in Unix seconds, truncated to a 32-bit Int.
                pushStream.write(syncHeader("DONE", (System.currentTimeMillis() / 1000L).toInt()))

                // Only the first four bytes decide success, and anything other than OKAY is a
                // failure.
                val reply = pushStream.take()
                if (reply == null || reply.size < 4 || String(reply, 0, 4, Charsets.US_ASCII) != "OKAY") {
                    // On failure the text after the first 8 header bytes is taken as the reason.
                    val reason = reply?.takeIf { it.size > 8 }
                        ?.let { String(it, 8, it.size - 8, Charsets.UTF_8) }
                        ?: "sync 无有效响应"
                    return@withContext Result(false, "推送 APK 到电视失败：$reason")
                }
            } finally {
                // Close failures are swallowed so they cannot replace the Result or the exception
                // already in flight.
                runCatching { pushStream.close() }
            }

            onProgress(0.70f)

            // pm install
            val installStream = conn.open("shell:pm install -r -t $tempPath")
            val installOutput = try {
                // readAll swallows exceptions, so a read timeout here yields partial output that
                // usually lacks "Success".
                readAll(installStream)
            } finally {
                runCatching { installStream.close() }
            }
            onProgress(0.92f)

            // This is a case-sensitive substring match on the raw pm output.
            if (!installOutput.contains("Success")) {
                return@withContext Result(false, "pm install 失败：$installOutput")
            }

            // 清理临时 apk（best-effort）
            runCatching {
                // A failed cleanup is only logged and never turns a successful install into a
                // failure.
                val rmStream = conn.open("shell:rm -f $tempPath")
                try {
                    readAll(rmStream)
                } finally {
                    runCatching { rmStream.close() }
                }
            }.onFailure {
                logger.d("Adb", "清理 $tempPath 失败（忽略）: ${it.message}")
            }

            onProgress(1.0f)
            Result(true, "安装成功（自定义 SDK / pm install -r -t）")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.d("Adb", "install @ $ip 失败: ${e.javaClass.simpleName}: ${e.message}")
            Result(false, "ADB 安装失败：${e.message ?: e.javaClass.simpleName}")
        } finally {
            // This runs on every path, including the early returns inside the try.
            runCatching { socket.close() }
        }
    }

    /**
     * 在指定 [ip]:[port] 执行 shell 命令并返回全部输出。失败（连接/协议/超时）返回 null。
     *
     * 每次调用都独立建连 + 关闭。
     */
    suspend fun shell(
        ip: String,
        port: Int = 5555,
        command: String,
        connectTimeoutMs: Int = config.connectTimeoutMs.toInt(),
    ): String? = withContext(Dispatchers.IO) {
        val crypto = loadOrCreateCrypto()
        val socket = Socket()
        try {
            socket.connect(InetSocketAddress(ip, port), connectTimeoutMs)
            socket.soTimeout = ADB_READ_TIMEOUT_MS
            socket.tcpNoDelay = true
            val conn = AdbConnection.create(socket, crypto)
            // The handshake and all output reads share the 5 s read timeout.
            conn.connect()
            val stream = conn.open("shell:$command")
            try {
                // Every stream ends in take() throwing, also after the device's CLSE; a read that
                // timed out or broke fails the connection too, and its cut output gives null.
                readAll(stream).takeIf { conn.failure == null }
            } finally {
                runCatching { stream.close() }
            }
        } catch (e: Exception) {
            logger.d("Adb", "shell '$command' @ $ip 失败: ${e.message}")
            null
        } finally {
            runCatching { socket.close() }
        }
    }

    /**
     * 等待 [ip]:[port] 上的 ADB 端口可连——轮询建立 TCP 连接，成功返回 true；
     * [totalMs] 内始终失败返回 false。一次失败不表示真失败，需要重试。
     */
    suspend fun waitFor(
        ip: String,
        port: Int = 5555,
        totalMs: Long = 8000L,
    ): Boolean = withContext(Dispatchers.IO) {
        val deadline = System.currentTimeMillis() + totalMs
        // Each attempt may block up to 2 s, so the total can overrun `totalMs` by about that much.
        // A `totalMs` of zero or less returns false without any attempt.
        while (System.currentTimeMillis() < deadline) {
            val reachable = runCatching {
                Socket().use { it.connect(InetSocketAddress(ip, port), 2000) }
            }.isSuccess
            if (reachable) return@withContext true
            delay(400)
        }
        false
    }

    /** 读完 stream 所有输出并拼成单串。 */
    private fun readAll(stream: PacketOutputStream): String {
        val sb = StringBuilder()
        try {
            // Any exception ends the loop, and the text gathered so far is returned.
            while (!stream.isClosed) {
                val chunk = stream.take() ?: break
                sb.append(String(chunk))
            }
        } catch (_: Exception) {
        }
        return sb.toString()
    }

    private fun loadOrCreateCrypto(): AdbCrypto {
        val decoder = BytesDecoder { bytes -> Base64.encodeToString(bytes, Base64.NO_WRAP) }
        val privFile = File(context.filesDir, "lebo_sdk_adb.priv")
        val pubFile = File(context.filesDir, "lebo_sdk_adb.pub")

        // persistAdbKey=false 或密钥文件不全：直接生成新密钥
        if (!config.persistAdbKey || !privFile.exists() || !pubFile.exists()) {
            return generateAndOptionallyPersist(decoder, privFile, pubFile)
        }

        // Unreadable or corrupt key files fall back to a new key, which overwrites them when
        // persisting is on.
        return runCatching { AdbCrypto.load(decoder, privFile, pubFile) }
            .getOrElse {
                generateAndOptionallyPersist(decoder, privFile, pubFile)
            }
    }

    private fun generateAndOptionallyPersist(
        decoder: BytesDecoder,
        privFile: File,
        pubFile: File,
    ): AdbCrypto {
        val crypto = AdbCrypto.generate(decoder)
        // A failed save only logs, and the in-memory key still serves this connection.
        if (config.persistAdbKey) {
            // best-effort：保存失败不影响本次继续使用该密钥
            runCatching { crypto.save(privFile, pubFile) }
                .onFailure { logger.w("Adb", "持久化 ADB 密钥失败: ${it.message}") }
        }
        return crypto
    }

    companion object {
        private const val ADB_READ_TIMEOUT_MS = 5_000
        /**
         * This is long enough for a user to accept the authorization prompt on the TV.
         */
        private const val ADB_HANDSHAKE_TIMEOUT_MS = 60_000
        private const val ADB_INSTALL_PUSH_TIMEOUT_MS = 5 * 60 * 1000
    }
}
