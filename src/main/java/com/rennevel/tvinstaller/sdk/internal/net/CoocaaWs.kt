/*
 * Talks to a TV-side WebSocket service on port 21095 over short-lived raw sockets. Each send or
 * query opens a socket, performs the upgrade handshake, writes one unmasked text frame and closes
 * the socket. sendAndReceive also reads one reply frame through readTextFrame. isPackageInstalled
 * builds a CheckAppWithVersion command, sends it through sendAndReceive and maps the reply to
 * installed, not installed or unknown with parseCheckAppResp. No state is kept between calls, so
 * each call pays for a full connect plus handshake.
 */
package com.rennevel.tvinstaller.sdk.internal.net

import java.net.InetSocketAddress
import java.net.Socket
import java.io.InputStream
import java.nio.ByteBuffer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 酷开系统 WebSocket 信令通道
 * 酷开投屏服务端约定：ws://[tv-ip]:21095（RFC 6455 握手）
 */
internal object CoocaaWs {
    const val PORT = 21095
    private const val CONNECT_TIMEOUT_MS = 10_000
    private const val READ_TIMEOUT_MS = 5_000
    // 握手用的固定 Sec-WebSocket-Key
    private const val WS_KEY = "dGhlIHNhbXBsZSBub25jZQ=="

    /**
     * 表示未安装的 token（一律 lowercase 匹配）。
     */
    private val NOT_INSTALLED_TOKENS: Set<String> = setOf(
        "-1", "0", "false", "none", "null", "notinstalled"
    )

    /**
     * 解析 CheckAppWithVersion 响应，判断是否已安装。
     *   JSON 形如 {"type":"Appstore","cmd":"CheckAppWithVersion","param":"版本号或 NotInstalled"}
     *   true=已装、false=未装、null=判不准（字段为空 / 回显包名 / 无法识别）
     */
    private fun parseCheckAppResp(resp: String, pkg: String): Boolean? {
        return try {
            // A missing param collapses to the empty string and so to null, while a reply that is
            // not JSON throws and falls through to the plain-text scan in the catch block.
            val param = org.json.JSONObject(resp).optString("param", "").trim()
            when {
                param.isEmpty() -> null
                // 未安装：原串匹配 + 宽判定
                param.equals("NotInstalled", ignoreCase = true) -> false
                // Catches tokens such as "0" or "null" that the exact NotInstalled check misses;
                // e.g. a param of " False " trims and lowercases to "false", giving false.
                param.lowercase() in NOT_INSTALLED_TOKENS -> false
                // param 直接回显包名（无版本） → 判不准
                param.equals(pkg, ignoreCase = true) -> null
                else -> true                              // 已装且给了版本号
            }
        } catch (_: Exception) {
            when {
                // This check must come before the "installed" one, because "NotInstalled" also
                // contains "installed" and would otherwise be read as true.
                resp.contains("NotInstalled", ignoreCase = true) -> false
                resp.contains("installed", ignoreCase = true) -> true
                else -> null
            }
        }
    }

    fun buildTextFrame(payload: ByteArray): ByteArray {
        // 第一字节 0x81 = FIN=1 + opcode text；第二字节起为长度字段（未加掩码）
        val length = payload.size
        // Only the 7-bit and 16-bit length forms are built; e.g. a 300-byte payload gets the
        // header 0x81, 126, 0x01, 0x2C, and 65536 bytes or more throw.
        val header = when {
            length < 126 -> byteArrayOf(0x81.toByte(), length.toByte())
            length < 65536 -> byteArrayOf(
                0x81.toByte(),
                126,
                (length shr 8).toByte(),
                (length and 0xff).toByte()
            )
            else -> throw IllegalArgumentException("payload too large: $length")
        }
        return ByteBuffer.allocate(header.size + length)
            .put(header)
            .put(payload)
            .array()
    }

    /** 读服务端回应的一帧文本（UTF-8），失败返回 null */
    fun readTextFrame(input: InputStream): String? {
        return try {
            val h1 = ByteArray(2)
            if (input.read(h1) != 2) return null
            // Masks off the top bit. A value of 127, the 64-bit length form, maps to -1 below, so
            // such a frame comes back as null.
            val len7 = h1[1].toInt() and 0x7f
            val len = when {
                len7 < 126 -> len7
                len7 == 126 -> {
                    val ext = ByteArray(2)
                    input.read(ext)
                    ((ext[0].toInt() and 0xff) shl 8) or (ext[1].toInt() and 0xff)
                }
                else -> -1
            }
            if (len < 0) null
            else if (len == 0) ""
            else {
                val buf = ByteArray(len)
                var read = 0
                // Loops because a single read may return fewer bytes than asked; at end of stream
                // the bytes read so far are still decoded.
                while (read < len) {
                    val n = input.read(buf, read, len - read)
                    if (n <= 0) break
                    read += n
                }
                String(buf, 0, read)
            }
        } catch (e: Exception) {
            null
        }
    }

    fun handshake(ip: String, socket: Socket): Boolean {
        val req = (
            "GET / HTTP/1.1\r\n" +
            "Host: $ip:$PORT\r\n" +
            "Upgrade: websocket\r\n" +
            "Connection: Upgrade\r\n" +
            "Sec-WebSocket-Key: $WS_KEY\r\n" +
            "Sec-WebSocket-Version: 13\r\n\r\n"
            ).toByteArray()
        socket.getOutputStream().write(req)
        socket.getOutputStream().flush()
        // 读一次握手响应，含 101 即视为升级成功
        val buf = ByteArray(1024)
        // A single read of up to 1024 bytes is taken as the whole response, and success only needs
        // "101" to appear somewhere in that text.
        val n = socket.getInputStream().read(buf)
        return n > 0 && String(buf, 0, n).contains("101")
    }

    /**
     * 发一条 JSON 命令，不等回应
     */
    suspend fun send(ip: String, cmd: org.json.JSONObject): Boolean = withContext(Dispatchers.IO) {
        var socket: Socket? = null
        try {
            // The connect timeout bounds the TCP connect, and soTimeout makes the handshake read
            // give up after 5 s instead of blocking; either failure lands in the catch and returns
            // false.
            socket = Socket().apply {
                connect(InetSocketAddress(ip, PORT), CONNECT_TIMEOUT_MS)
                soTimeout = READ_TIMEOUT_MS
            }
            if (!handshake(ip, socket)) return@withContext false
            socket.getOutputStream().write(buildTextFrame(cmd.toString().toByteArray()))
            socket.getOutputStream().flush()
            // true only means the frame was written and flushed; no reply is read.
            true
        } catch (_: Exception) {
            false
        } finally {
            // 关闭 socket 时抛的异常直接忽略
            runCatching { socket?.close() }
        }
    }

    /**
     * 发命令并读第一帧回应（酷开 CheckAppWithVersion 等查询）
     */
    suspend fun sendAndReceive(ip: String, cmd: org.json.JSONObject): String? =
        withContext(Dispatchers.IO) {
            var socket: Socket? = null
            try {
                socket = Socket().apply {
                    connect(InetSocketAddress(ip, PORT), CONNECT_TIMEOUT_MS)
                    soTimeout = READ_TIMEOUT_MS
                }
                if (!handshake(ip, socket)) return@withContext null
                socket.getOutputStream().write(buildTextFrame(cmd.toString().toByteArray()))
                socket.getOutputStream().flush()
                // Only the first frame is returned. A read timeout or a malformed header yields
                // null, the same result as a failed connect.
                readTextFrame(socket.getInputStream())
            } catch (_: Exception) {
                null
            } finally {
                runCatching { socket?.close() }
            }
        }

    /**
     * 该 TV 上是否已安装该包
     *   null 表示判不准（无响应或响应无法判断）
     */
    suspend fun isPackageInstalled(
        ip: String,
        pkg: String,
        logger: com.rennevel.tvinstaller.sdk.internal.SdkLogger? = null
    ): Boolean? {
        val cmd = org.json.JSONObject().apply {
            put("type", "Appstore")
            put("cmd", "CheckAppWithVersion")
            put("param", pkg)
        }
        // Null here covers connect, handshake and read failures alike, so none of these can be
        // told apart from the log.
        val resp = sendAndReceive(ip, cmd)
        if (resp == null) {
            logger?.i("Coocaa", "CheckAppWithVersion(" + pkg + ") 无响应 → 判不准")
            return null
        }

        // true whenever param holds anything other than a not-installed token or the echoed
        // package name, e.g. a version string.
        val pkgInstalled = parseCheckAppResp(resp, pkg)

        logger?.i(
            "Coocaa",
            "CheckAppWithVersion(" +
                pkg +
                ") resp=" +
                resp +
                " → " +
                when (pkgInstalled) {
                    true -> "已装"
                    false -> "未装"
                    null -> "判不准"
                }
        )
        return pkgInstalled
    }
}
