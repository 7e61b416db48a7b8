/*
 * Sends one mDNS PTR question for the Lebo remote service and collects every reply that arrives
 * before a deadline, grouping package-name values found in them by sender IP. buildPtrQuery
 * produces the raw question bytes, extractPackageNames pulls values out of each reply by byte
 * scanning, and query ties them together on the IO dispatcher. A Wi-Fi multicast lock is held for
 * the whole listen and released with the socket in finally.
 */
package com.rennevel.tvinstaller.sdk.internal.net

import android.content.Context
import android.net.wifi.WifiManager
import com.rennevel.tvinstaller.sdk.internal.SdkLogger
import java.net.DatagramPacket
import java.net.InetAddress
import java.net.MulticastSocket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Lebo TV mDNS 服务查询:发 PTR `_leboremote._tcp.local` 询问,
 * 从响应里的 TXT `packagename=` 取出包名, 按设备 IP 归类。
 */
internal object LeboMdnsProbe {

    private const val MDNS_ADDR = "224.0.0.251"
    private const val MDNS_PORT = 5353
    private const val SERVICE = "_leboremote._tcp.local"

    /** 构造 PTR query: QNAME = `_leboremote._tcp.local`, QTYPE=PTR(12), QCLASS=IN */
    internal fun buildPtrQuery(): ByteArray {
        val out = ArrayList<Byte>()
        // DNS header: id(2)=0, flags(2)=0, qdcount(2)=1, ancount/nscount/arcount=0
        for (b in listOf<Byte>(0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0)) out.add(b)
        // QNAME: 按 '.' 拆 label
        for (label in SERVICE.split(".")) {
            // Each label is written as a length byte and then its ASCII bytes, so "_leboremote"
            // becomes 11 followed by 11 characters.
            out.add(label.length.toByte())
            for (ch in label) out.add(ch.code.toByte())
        }
        out.add(0) // QNAME 终止
        // QTYPE=PTR(12), QCLASS=IN(0x8001: QU bit=1 + IN 1)
        for (b in listOf<Byte>(0, 12, 0x80.toByte(), 0x01)) out.add(b)
        return out.toByteArray()
    }

    /**
     * 在 UDP 数据里扫 TXT `packagename=` ASCII 键, 取出其后由字母、数字、'.'、'_' 组成的值。
     * 简化方案:避免完整 DNS 解析, 直接 byte scan。
     */
    internal fun extractPackageNames(data: ByteArray, len: Int): List<String> {
        val prefix = "packagename=".toByteArray(Charsets.US_ASCII)
        val out = ArrayList<String>()
        var i = 0
        // The bound keeps the whole prefix inside the first len bytes; a reply shorter than the
        // prefix yields an empty list.
        while (i <= len - prefix.size) {
            var match = true
            for (k in prefix.indices) {
                if (data[i + k] != prefix[k]) { match = false; break }
            }
            if (!match) { i++; continue }
            val start = i + prefix.size
            var end = start
            while (end < len) {
                val c = data[end].toInt() and 0xFF
                // The value runs until the first byte that is not an ASCII digit, letter, '.' or
                // '_'; for example "packagename=com.a.tv" followed by byte 0x0A gives "com.a.tv".
                val isAlnum = (c in 0x30..0x39) || (c in 0x41..0x5A) || (c in 0x61..0x7A)
                val isAllowed = isAlnum || c == 0x2E || c == 0x5F
                if (!isAllowed) break
                end++
            }
            // A key with nothing valid after it adds no entry.
            if (end > start) {
                out.add(String(data, start, end - start, Charsets.US_ASCII))
            }
            // Scanning resumes at the byte that ended the value, so a value is never rescanned.
            i = maxOf(end, i + 1)
        }
        return out
    }

    /**
     * 在 IO 调度器上查询并返回 IP → 命中的 packagename 集合。
     */
    suspend fun query(appContext: Context, logger: SdkLogger, timeoutMs: Int = 2500): Map<String, Set<String>> =
        withContext(Dispatchers.IO) {
            val result = HashMap<String, MutableSet<String>>()
            val wm = appContext.applicationContext
                .getSystemService(Context.WIFI_SERVICE) as? WifiManager
            // If WifiManager is missing or the lock cannot be taken, lock is null and the query
            // still runs; non-reference-counted means one release frees it.
            val lock = runCatching {
                wm?.createMulticastLock("lebo-sdk-mdns")?.apply {
                    setReferenceCounted(false)
                    acquire()
                }
            }.getOrNull()

            var socket: MulticastSocket? = null
            try {
                // The short receive timeout lets the loop recheck the deadline; each timeout is
                // caught below and retried.
                val sock = MulticastSocket().apply { soTimeout = 500 }
                socket = sock
                val req = buildPtrQuery()
                sock.send(DatagramPacket(req, req.size, InetAddress.getByName(MDNS_ADDR), MDNS_PORT))
                // With the default 2500 ms the loop listens about 2.5 s, and a pending receive can
                // overrun that by up to 500 ms.
                val deadline = System.currentTimeMillis() + timeoutMs
                // Reusing one buffer works because each reply's names become Strings before the
                // next receive overwrites it.
                val buf = ByteArray(8192)
                while (System.currentTimeMillis() < deadline) {
                    val packet = DatagramPacket(buf, buf.size)
                    try {
                        sock.receive(packet)
                    } catch (_: Exception) {
                        continue
                    }
                    val ip = packet.address?.hostAddress ?: continue
                    val names = extractPackageNames(packet.data, packet.length)
                    for (n in names) {
                        // Repeated replies from one device collapse into its set.
                        result.getOrPut(ip) { HashSet() }.add(n)
                    }
                }
            } catch (e: Exception) {
                // Names gathered before the failure are still returned.
                logger.w("LeboMdns", "mDNS 查询异常: ${e.javaClass.simpleName} ${e.message}")
            } finally {
                runCatching { socket?.close() }
                runCatching { lock?.release() }
            }
            if (result.isNotEmpty()) {
                logger.d("LeboMdns", "_leboremote._tcp 命中 ${result.size} 台设备")
            }
            result
        }
}
