/*
 * Discovers devices over SSDP by holding a Wi-Fi multicast lock, sending one M-SEARCH, then
 * polling the multicast socket until a deadline, an idle timeout or cancellation. Each decoded
 * datagram goes through parse, which keeps only 200 responses and alive NOTIFY messages, and each
 * new IP is reported once to the caller's callback. The IP comes from the LOCATION host when it is
 * a dotted IPv4 literal, otherwise from the packet's source address. The lock is released in
 * finally, even when the scan fails.
 */
package com.rennevel.tvinstaller.sdk.internal.scanner

import android.content.Context
import android.net.wifi.WifiManager
import android.net.wifi.WifiManager.MulticastLock
import com.rennevel.tvinstaller.sdk.internal.SdkLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/** SSDP (UPnP) TV 被动 NOTIFY + 主动 M-SEARCH 发现，返回命中 IP + Server header。 */
internal class SsdpScanner(private val context: Context, private val logger: SdkLogger) {

    data class Hit(val ip: String, val server: String?, val st: String?, val uuid: String?)

    /**
     * durationMs caps the whole scan; an idleExitMs of 0 turns the idle exit off, and it only
     * applies after at least one hit.
     */
    suspend fun listen(durationMs: Long = 8_000, idleExitMs: Long = 0, onHit: suspend (Hit) -> Unit) =
        withContext(Dispatchers.IO) {
            var lock: MulticastLock? = null
            try {
                // With reference counting off, the single release in finally undoes this acquire;
                // if no WifiManager is returned, lock stays null and the scan runs anyway.
                lock = (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager)
                    ?.createMulticastLock("tvinstaller-ssdp")?.apply { setReferenceCounted(false); acquire() }
                BufferedMulticast(SsdpSearch.SSDP_ADDRESS, SsdpSearch.SSDP_PORT).use { mc ->
                    try { mc.send(SsdpSearch.buildMSearch().toByteArray()) } catch (e: Throwable) {}
                    withContext(Dispatchers.Default) {
                        val deadline = System.currentTimeMillis() + durationMs
                        var lastHitAt = System.currentTimeMillis()
                        val seen = HashSet<String>()
                        while (isActive) {
                            if (System.currentTimeMillis() > deadline) break
                            val now = System.currentTimeMillis()
                            // Example: idleExitMs=1500 and last hit at t=2000 ms exits at t=3500,
                            // before an 8000 ms deadline.
                            if (idleExitMs > 0 && seen.isNotEmpty() && now - lastHitAt >= idleExitMs) break
                            val pkt = mc.receive(Constants.POLL_MS)
                            val msg = pkt.data?.decodeToString() ?: continue
                            val hit = parse(msg, pkt.address?.hostAddress) ?: continue
                            // seen deduplicates by IP, so a device announcing repeatedly triggers
                            // onHit once, and only new IPs refresh lastHitAt.
                            if (seen.add(hit.ip)) { logger.i("SSDP", "hit ${hit.ip} server=${hit.server}"); lastHitAt = System.currentTimeMillis(); onHit(hit) }
                        }
                    }
                }
            } catch (t: Throwable) {
                logger.e("SSDP", "scan failed", t)
                // Rethrown after logging so callers still see the failure.
                throw t
            } finally { lock?.release() }
        }

    // 从 LOCATION 取 IPv4 主机；不是 IPv4 字面量或解析失败时返回 null（调用方回落到 UDP 源地址）。
    private fun hostFromLocation(loc: String): String? = try {
        val h = java.net.URI(loc).host
        if (h != null && h.split(".").let { it.size == 4 && it.all { p -> p.toIntOrNull() != null } }) h else null
    } catch (t: Throwable) { null }

    internal fun parse(text: String, srcIp: String?): Hit? {
        // Only the start line is upper-cased; headers below are matched lower-cased, so header
        // names are case-insensitive.
        val first = text.lineSequence().firstOrNull()?.uppercase() ?: return null
        val isResp = first.startsWith("HTTP/1.1 200")
        val isNotify = first.startsWith("NOTIFY")
        if (!isResp && !isNotify) return null
        var nts: String? = null; var location: String? = null; var server: String? = null
        var nt: String? = null; var st: String? = null; var usn: String? = null
        for (line in text.split("\r\n")) {
            val l = line.lowercase()
            when {
                l.startsWith("nts:") -> nts = line.substring(4).trim() // NOTIFY 的 NTS 子字段，区别于方法本身
                l.startsWith("location:") -> location = line.substring(9).trim()
                l.startsWith("server:") -> server = line.substring(7).trim()
                l.startsWith("nt:") -> nt = line.substring(3).trim()
                l.startsWith("st:") -> st = line.substring(3).trim()
                l.startsWith("usn:") -> usn = line.substring(4).trim()
            }
        }
        if (isNotify && nts != null && !nts.equals("ssdp:alive", ignoreCase = true)) return null // 非 ssdp:alive 的 NOTIFY → 忽略
        val ip = location?.let { hostFromLocation(it) } ?: srcIp ?: return null
        // Example: USN "uuid:abc::upnp:rootdevice" gives uuid "abc"; a blank result becomes null,
        // and st falls back to NT for NOTIFY.
        return Hit(ip, server, st ?: nt, usn?.let { if (it.startsWith("uuid:", true)) it.substring(5) else it }?.substringBefore("::")?.ifBlank { null })
    }
}
