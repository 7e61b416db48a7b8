/*
 * Hosts one APK file over HTTP on the phone's LAN IPv4 address so a TV can download it, and tracks
 * how many bytes it has sent. start picks an IPv4 address, preferring the system property over
 * interface scanning, then tries each port in a fixed range until one binds. Every GET resets the
 * byte counter and streams the file through a counting wrapper, so downloadProgress and
 * isFullyServed describe only the latest download.
 */
package com.rennevel.tvinstaller.sdk.internal.net

import com.rennevel.tvinstaller.sdk.internal.SdkLogger

import fi.iki.elonen.NanoHTTPD

import java.io.File
import java.io.FileInputStream
import java.io.FilterInputStream
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * 手机内置的超轻量 HTTP 服务，把待安装的 APK 文件托管在局域网里，供电视拉取。
 */
internal class ApkHttpServer private constructor(
    private val apkFile: File,
    private val lanIp: String,
    port: Int,
    private val logger: SdkLogger,
) : NanoHTTPD(port) {

    /**
     * serve ignores the request path, so any GET returns the APK, not just this one.
     */
    val url: String = "http://$lanIp:$port/lebo.apk"

    /** 总字节数（用于计算电视拉取进度）。 */
    private val totalBytes: Long = apkFile.length()

    /** 是否已开始向电视提供过 APK。 */
    val served: AtomicBoolean = AtomicBoolean(false)

    /** 已发送给电视的字节数（每次新拉取时清零）。 */
    private val sentBytes = AtomicLong(0, )
    /** 0.0~1.0，电视拉取进度。 */
    fun downloadProgress(): Float =
        if (totalBytes > 0) (sentBytes.get().toDouble() / totalBytes.toDouble()).toFloat().coerceIn(0f, 1f) else 0f
    /** 是否已被电视完整拉走一遍。 */
    fun isFullyServed(): Boolean = totalBytes > 0 && sentBytes.get() >= totalBytes

    override fun serve(session: IHTTPSession): Response {
        if (session.method != Method.GET) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "Not Found")
        }
        return try {
            // The length is reread here for the response header, but progress divides by
            // totalBytes, which was taken at construction.
            val total = apkFile.length()
            // 每次新拉取清零进度，让进度条重新走 0%
            sentBytes.set(0)
            // 边读边计，让"盒子拉了多少"真实反映在 UI。
            val counted = object : FilterInputStream(FileInputStream(apkFile)) {
                override fun read(): Int {
                    val b = super.read(); if (b >= 0) sentBytes.incrementAndGet(); return b
                }
                // Only positive counts are added, so the -1 at end of stream changes nothing.
                // Example: after 8192 bytes of a 16384-byte file, downloadProgress returns 0.5.
                override fun read(b: ByteArray, off: Int, len: Int): Int {
                    val n = super.read(b, off, len); if (n > 0) sentBytes.addAndGet(n.toLong()); return n
                }
            }
            val resp = newFixedLengthResponse(
                Response.Status.OK, "application/vnd.android.package-archive", counted, total
            )
            logger.d("ApkSrv", "serving ${apkFile.name} (${total} bytes) → ${session.remoteIpAddress}")
            // This is set once the response is built, before any bytes have actually reached the
            // TV.
            served.set(true)
            resp
        } catch (e: Exception) {
            logger.w("ApkSrv", "serve 失败: ${e.message}")
            newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/plain", "error")
        }
    }

    companion object {
        private val PORT_RANGE = 38291..38310

        /** 取本机局域网 IPv4（手机热点/WiFi 的地址），取不到返回 null。 */
        private fun lanIpv4(): String? = System.getProperty("tvinstaller.phone.ip") ?: try {
            NetworkInterface.getNetworkInterfaces().asSequence()
                .filter { it.isUp && !it.isLoopback }
                .flatMap { it.inetAddresses.asSequence() }
                .firstOrNull { it is Inet4Address && !it.isLoopbackAddress && !(it.hostAddress?.startsWith("169.254.") ?: false) }
                ?.hostAddress
        } catch (e: Throwable) { null }

        /**
         * 起一个托管 [apkFile] 的 HTTP 服务。返回 null = 起不来（没 IPv4 / 端口全占）。
         */
        fun start(apkFile: File, logger: SdkLogger): ApkHttpServer? {
            val ip = lanIpv4() ?: run {
                logger.w("ApkSrv", "拿不到手机局域网 IPv4，无法托管 APK")
                return null
            }
            // A port that fails to bind throws, and the loop moves to the next of the 20 ports;
            // null is returned only after all of them fail.
            for (p in PORT_RANGE) {
                val srv = ApkHttpServer(apkFile, ip, p, logger)
                try {
                    srv.start(SOCKET_READ_TIMEOUT, /* daemon = */ false)
                    logger.i("ApkSrv", "APK 托管于 ${srv.url}")
                    return srv
                } catch (e: Throwable) { /* 起不来，换下一个端口 */ }
            }
            logger.w("ApkSrv", "端口 ${PORT_RANGE.first}-${PORT_RANGE.last} 全部占用")
            return null
        }
    }
}
