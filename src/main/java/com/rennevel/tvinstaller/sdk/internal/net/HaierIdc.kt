/*
 * Speaks a framed binary protocol over TCP to PORT, where each packet is a 16-byte header followed
 * by a body made of length-prefixed UTF-8 strings. Login must come first, because its response
 * carries the connKey that later frames put in their header. openSession connects and logs in,
 * then hands the open socket and key to the caller. queryPackage does the same on its own socket,
 * sends a package-info request, and parses the matching response into PkgInfo.
 */
package com.rennevel.tvinstaller.sdk.internal.net

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.rennevel.tvinstaller.sdk.internal.SdkLogger
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.Socket
import java.nio.ByteBuffer
import org.json.JSONObject

internal object HaierIdc {

    const val PORT = 13_510

    private const val CONNECT_TIMEOUT_MS = 4_000
    private const val READ_TIMEOUT_MS = 6_000
    private const val PKT_LOGIN_REQ = 10_000
    private const val PKT_LOGIN_RESP = 10_100
    private const val PKT_PKGINFO_REQ = 20_500
    private const val PKT_PKGINFO_RESP = 20_600
    private const val UNASSIGNED_KEY = -130_324
    private const val MAGIC = 130_311

    data class PkgInfo(val existed: Boolean, val versionName: String?)

    // Length-prefixed (4-byte big-endian) UTF-8 string
    private fun encodeString(s: String): ByteArray {
        val utf8 = s.toByteArray(Charsets.UTF_8)
        /**
         * For example, "ab" encodes as 00 00 00 02 61 62, six bytes in all.
         */
        return ByteBuffer.allocate(4 + utf8.size).putInt(utf8.size).put(utf8).array()
    }

    private fun decodeString(bb: ByteBuffer): String? {
        if (bb.remaining() < 4) return null
        val len = bb.int
        // A negative or overrunning length gives null instead of an exception, though the buffer
        // has already moved past the 4-byte prefix.
        if (len < 0 || len > bb.remaining()) return null
        val b = ByteArray(len); bb.get(b)
        return String(b, Charsets.UTF_8)
    }

    private fun frame(key: Int, packetID: Int, body: ByteArray): ByteArray =
        frameWithKey(key, packetID, body)

    // 16-byte header: magic, key, packet id, total length; then the body
    private fun frameWithKey(key: Int, packetID: Int, body: ByteArray): ByteArray {
        // The length field counts the header too, so a 10-byte body gives 26.
        val attach = 16 + body.size
        return ByteBuffer.allocate(attach)
            .putInt(MAGIC).putInt(key).putInt(packetID).putInt(attach)
            .put(body)
            .array()
    }

    /**
     * Returns null if the stream ends before n bytes arrive; a read that exceeds the socket's
     * soTimeout throws instead.
     */
    private fun readFully(ins: InputStream, n: Int): ByteArray? {
        val buf = ByteArray(n)
        var off = 0
        while (off < n) {
            val r = ins.read(buf, off, n - off)
            if (r < 0) return null
            off += r
        }
        return buf
    }

    private fun readPacket(ins: InputStream): Pair<Int, ByteArray>? {
        val header = readFully(ins, 16) ?: return null
        val hb = ByteBuffer.wrap(header)
        // The second int, the key, is read only to advance past it.
        val magic = hb.int; hb.int; val packetID = hb.int; val attach = hb.int
        // A bad magic or a length outside 16..65536 gives null, and the caller then gives up on
        // the stream.
        if (magic != MAGIC || attach !in 16..65536) return null
        // A length of exactly 16 means the packet has an empty body.
        val body = if (attach > 16) readFully(ins, attach - 16) ?: return null else ByteArray(0)
        return packetID to body
    }

    private fun login(os: OutputStream, ins: InputStream, logger: SdkLogger): Int? {
        val body =
            "{\"name\":\"LeBO\",\"app_ver_code\":1,\"client_type\":\"phone\",\"dev_name\":\"LeBO\"," +
                "\"login_type\":1,\"login_magic_number\":0,\"encryption_algorithm_ver\":0,\"encryption_algorithm_detail\":\"\"}"
        os.write(frameWithKey(UNASSIGNED_KEY, PKT_LOGIN_REQ, encodeString(body))); os.flush()
        // Up to four packets that are not the login response are skipped before giving up with
        // null.
        repeat(4) {
            val (id, b) = readPacket(ins) ?: return null
            // The first body int is skipped, and the second is returned as connKey, so at least 8
            // bytes are needed.
            if (id == PKT_LOGIN_RESP && b.size >= 8) return ByteBuffer.wrap(b).let { bb ->
                bb.getInt(); bb.int.also { k -> logger.i("HaierIdc", "IDC 登录成功 connKey=$k") }
            }
        }
        return null
    }

    private fun parsePkgInfoResp(body: ByteArray, logger: SdkLogger): PkgInfo? {
        val bb = ByteBuffer.wrap(body)
        // The first string is read only to reach the second, which holds the JSON.
        decodeString(bb) ?: return null
        val respParam = decodeString(bb) ?: return null
        // Malformed JSON throws here, and queryPackage's runCatching turns that into null.
        val o = JSONObject(respParam)
        val existed = o.optBoolean("existed", false)
        // versionName stays null when the package does not exist or its vername is empty.
        val vername = if (existed) o.optString("vername", "").takeIf { it.isNotEmpty() } else null
        logger.i("HaierIdc", "Cmd_PackageInfo_Resp existed=$existed vername=$vername")
        return PkgInfo(existed, vername)
    }

    /** 连上电视的 IDC 端口并登录，返回连接与其后报文所用的 connKey；登录不成时关掉连接并抛出。 */
    fun openSession(ip: String, logger: SdkLogger): Pair<Socket, Int> {
        val socket = Socket()
        try {
            socket.connect(InetSocketAddress(ip, PORT), CONNECT_TIMEOUT_MS)
            socket.soTimeout = READ_TIMEOUT_MS
            val connKey = login(socket.getOutputStream(), socket.getInputStream(), logger)
                ?: throw IOException("IDC 登录失败: $ip")
            return socket to connKey
        } catch (e: Exception) {
            runCatching { socket.close() }
            throw e
        }
    }

    suspend fun queryPackage(ip: String, pkg: String, logger: SdkLogger): PkgInfo? = withContext(Dispatchers.IO) {
        runCatching {
            Socket().use { sock ->
                sock.connect(InetSocketAddress(ip, PORT), CONNECT_TIMEOUT_MS)
                sock.soTimeout = READ_TIMEOUT_MS
                val os = sock.getOutputStream(); val ins = sock.getInputStream()
                // Returning from inside use still closes the socket.
                val connKey = login(os, ins, logger) ?: return@withContext null

                val body = encodeString("{\"cmdReqID\":1}") +
                    encodeString(JSONObject().put("pkg", pkg).toString())
                os.write(frame(connKey, PKT_PKGINFO_REQ, body)); os.flush()
                logger.i("HaierIdc", "Cmd_PackageInfo_Req 已发送 → $ip ($pkg)")

                // Up to eight other packets are skipped while waiting for the package-info
                // response.
                repeat(8) {
                    val (id, b) = readPacket(ins) ?: return@withContext null
                    if (id == PKT_PKGINFO_RESP) return@withContext parsePkgInfoResp(b, logger)
                }
                null
            }
        }.onFailure { logger.w("HaierIdc", "queryPackage 异常: ${it.javaClass.simpleName} ${it.message}") }
            .getOrNull()
    }
}
