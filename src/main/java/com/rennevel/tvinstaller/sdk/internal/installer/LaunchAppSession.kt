/*
 * Opens a TCP connection to ip, sends a handshake frame, and waits for a reply frame that begins
 * with 159. It then sends an OPEN frame naming pkg and answers up to three replies with 150>>YES.
 * The socket is closed in finally on every path, and the result is false if connecting, sending or
 * the handshake fails.
 */
package com.rennevel.tvinstaller.sdk.internal.installer

import com.rennevel.tvinstaller.sdk.internal.SdkLogger
import java.net.InetSocketAddress
import java.net.Socket
import kotlinx.coroutines.CoroutineScope

/**
 * TCP 握手 → OPEN 启动 App → 等待回复。
 */
internal suspend fun CoroutineScope.launchAppSession(
    ip: String,
    logger: SdkLogger,
    pkg: String
): Boolean {
    val socket = Socket()
    try {
        try {
            // Connect and reads time out after 3000 ms, and a failure here returns false.
            socket.connect(InetSocketAddress(ip, 6553), 3000)
            socket.soTimeout = 3000
        } catch (e: Exception) {
            logger.w("nScreen", "launchApp 连接失败: ${e.message}")
            return false
        }
        val out = socket.getOutputStream()
        val inp = socket.getInputStream()

        // 发送握手
        runCatching {
            out.write(NScreenInstaller.encodeFrame("159>>TVInstaller>>0>>tvinstaller-lebo-001>>0"))
            out.flush()
        }.onFailure {
            logger.w("nScreen", "launchApp 握手发送失败: ${it.message}")
            return false
        }

        // 等待 159（最多 8 帧，读不到帧即停止）
        var gotAck = false
        for (attempt in 0 until 8) {
            // A read exception or timeout yields null and ends the loop, and frames that don't
            // begin with 159 are skipped.
            val raw = runCatching { NScreenInstaller.readFrame(inp) }.getOrNull() ?: break
            if (raw.take(3) == "159") {
                gotAck = true
                break
            }
        }
        if (!gotAck) {
            logger.w("nScreen", "launchApp 未收到握手 ACK")
            return false
        }

        // 发送 OPEN 223 启动包名
        runCatching {
            out.write(NScreenInstaller.encodeFrame("223>>OPEN>>$pkg"))
            out.flush()
        }.onFailure {
            logger.w("nScreen", "launchApp 发送 OPEN 失败: ${it.message}")
            return false
        }

        logger.i("nScreen", "launchApp: 已发 223>>OPEN>>$pkg")

        // 读取 3 帧回复，每帧后回 150>>YES
        socket.soTimeout = 1000
        // Failures here are ignored and each read waits at most 1000 ms, so true is returned even
        // when no reply arrives.
        repeat(3) {
            runCatching { NScreenInstaller.readFrame(inp) }
            runCatching { out.write(NScreenInstaller.encodeFrame("150>>YES")); out.flush() }
        }

        return true
    } finally {
        runCatching { socket.close() }
    }
}
