/*
 * Connects to ip, sends the same handshake frame as launchAppSession, then reads up to 10 frames,
 * noting a 159 ack and checking each 223 frame for leboPkg.
 */
package com.rennevel.tvinstaller.sdk.internal.installer

import java.net.InetSocketAddress
import java.net.Socket
import kotlinx.coroutines.CoroutineScope

/**
 * 握手后读取回帧，在 223 帧中查找包名。
 * 返回 true=已安装，false=未安装，null=未知（连接失败等）。
 */
internal suspend fun CoroutineScope.queryInstalledSession(ip: String, leboPkg: String): Boolean? {
    val socket = Socket()
    try {
        try {
            socket.connect(InetSocketAddress(ip, 6553), 2000)
            socket.soTimeout = 3000
        } catch (e: Exception) {
            // A connect failure within 2000 ms gives null, which means unknown.
            return null
        }
        val out = socket.getOutputStream()
        val inp = socket.getInputStream()

        runCatching {
            out.write(NScreenInstaller.encodeFrame("159>>TVInstaller>>0>>tvinstaller-lebo-001>>0"))
            out.flush()
        }.onFailure { return null }

        var hasGetList = false
        var sawHandshakeAck = false
        // 最多读 10 帧，读不到帧即停止
        for (attempt in 0 until 10) {
            val raw = runCatching { NScreenInstaller.readFrame(inp) }.getOrNull() ?: break
            val cmd = raw.take(3)
            if (cmd == "159") {
                sawHandshakeAck = true
                continue
            }
            if (cmd == "223") {
                // contains is a plain substring test over the whole frame text.
                if (raw.contains(leboPkg)) return true
                hasGetList = true
                continue
            }
        }
        // false needs both an ack and at least one 223 frame without leboPkg, so an ack with no
        // 223 frame before reading stops gives null.
        return if (sawHandshakeAck && hasGetList) false else null
    } finally {
        runCatching { socket.close() }
    }
}
