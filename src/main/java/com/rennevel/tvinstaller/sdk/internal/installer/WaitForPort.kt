/*
 * Polls a TCP port about every 500 ms, with a 1 s timeout on each connect, until a connect
 * succeeds (true) or totalMs of wall-clock time has passed (false).
 */
package com.rennevel.tvinstaller.sdk.internal.installer

import java.net.InetSocketAddress
import java.net.Socket
import kotlinx.coroutines.delay

/** 轮询端口直到连通 */
internal suspend fun waitForPort(totalMs: Long, ip: String, port: Int): Boolean {
    val deadline = System.currentTimeMillis() + totalMs
    while (System.currentTimeMillis() < deadline) {
        val ok = runCatching {
            Socket().use { it.connect(InetSocketAddress(ip, port), 1000) }
        }.isSuccess
        if (ok) return true
        delay(500)
    }
    return false
}
