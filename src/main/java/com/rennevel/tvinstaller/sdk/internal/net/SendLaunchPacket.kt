/*
 * Sends one framed 0x500B command to TCP port 8001 at ip, with a 4 s connect timeout. The command
 * carries the UTF-8 text "name##packageName". Any exception yields false, and true means the bytes
 * were written and the socket closed.
 */
package com.rennevel.tvinstaller.sdk.internal.net

import com.rennevel.tvinstaller.sdk.internal.SdkLogger
import java.net.InetSocketAddress
import java.net.Socket

/**
 * 向 KonkaMS TCP:8001 发送 0x500B "拉起封包"，发送成功返回 true。
 * name 中的 `##` 会被替换为空格，因为 `##` 用作 name 与包名之间的分隔符。
 */
internal fun sendLaunchPacket(
    name: String,
    packageName: String,
    logger: SdkLogger,
    ip: String,
): Boolean {
    // For example, "A##B" becomes "A B", so "##" occurs only once in content.
    val sanitizedName = name.replace("##", " ")
    val content = "$sanitizedName##$packageName"
    return runCatching {
        Socket().use { socket ->
            socket.connect(InetSocketAddress(ip, 8001), 4_000)
            val body = content.toByteArray(Charsets.UTF_8)
            val cmd = KonkaMultiScreen.cmdBodyWithOpera(0x500B, 2, body)
            val framed = KonkaMultiScreen.frame(cmd)
            socket.getOutputStream().run {
                write(framed)
                flush()
            }
        }
        // Logged only after the socket closed without error.
        logger.i("KonkaMS", "0x500B 拉起封包已发送 → $ip")
    }.isSuccess
}
