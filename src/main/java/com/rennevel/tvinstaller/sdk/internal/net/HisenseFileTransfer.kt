/*
 * Pushes an APK to a TV over a length-prefixed TCP protocol on a fixed port. The protocol is a
 * three-step request/acknowledge exchange of XOR-masked text messages, followed by the raw file in
 * chunks. pushApk moves the work onto the IO dispatcher, and tryPush runs the steps in order on a
 * single socket. Each step must see its expected reply before the next one is sent. Any mismatch
 * or exception closes the socket and yields false.
 */
package com.rennevel.tvinstaller.sdk.internal.net

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.rennevel.tvinstaller.sdk.internal.SdkLogger
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.net.Socket
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * 海信电视 64335 端口 TCP 文件传输协议的极简实现。
 *
 * 失败时返回 false。
 */
internal object HisenseFileTransfer {
    /**
     * The same port is used by isAvailable and by the socket in tryPush.
     */
    const val PORT = 64335
    private const val TAG = "HisenseFileTx"

    /** XOR key 数组，按随机下标选取 */
    private val KEY_ARRAY = intArrayOf(0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00)

    /**
     * Delegates the reachability check to PortProber with a 2000 ms limit, and does not run the
     * handshake.
     */
    suspend fun isAvailable(tvIp: String): Boolean =
        PortProber.isOpen(tvIp, PORT, 2_000L)

    /**
     * Only switches to Dispatchers.IO, because tryPush uses blocking socket and file streams.
     */
    suspend fun pushApk(
        tvIp: String,
        apkFile: File,
        logger: SdkLogger,
        onProgress: suspend (progress: Float) -> Unit = {},
    ): Boolean = withContext(Dispatchers.IO) {
        tryPush(tvIp, apkFile, logger, onProgress)
    }

    /**
     * 连接、握手并传输文件；发生异常时记录日志并返回 false。
     */
    @Suppress("TooGenericExceptionCaught")
    internal suspend fun tryPush(
        tvIp: String,
        apkFile: File,
        logger: SdkLogger,
        onProgress: suspend (Float) -> Unit,
    ): Boolean {
        return try {
            logger.d(TAG, "连接 $tvIp:$PORT")
            // The use block closes the socket on every exit, and each return@use false becomes the
            // result of tryPush.
            Socket(tvIp, PORT).use { sock ->
                sock.soTimeout = 90_000  // 读 socket 超过 90s 抛 SocketTimeoutException
                sock.tcpNoDelay = true
                sock.sendBufferSize = 65_536
                val ins = sock.getInputStream()
                val out = sock.getOutputStream()

                // ① 连接请求
                out.sendEncrypted("FILE_CONNECT_REQUEST#0:LeboInstaller")
                // Each send and receive is separated by a 200 ms coroutine pause. Every read can
                // block for up to the 90 s socket timeout.
                kotlinx.coroutines.delay(200L)
                var resp = receiveDecrypted(ins)
                logger.d(TAG, "P1: $resp")
                // Replies are matched by substring, so extra text around the acknowledgement word
                // is accepted.
                if (!resp.contains("FILE_CONNECT_ACK")) {
                    logger.e(TAG, "FILE_CONNECT 失败: $resp")
                    return@use false
                }

                // ② 文件类型支持
                kotlinx.coroutines.delay(200L)
                out.sendEncrypted("FILETYPE_SUPPORT_REQUEST")
                kotlinx.coroutines.delay(200L)
                resp = receiveDecrypted(ins)
                logger.d(TAG, "P2: $resp")
                if (!resp.contains("FILETYPE_SUPPORT")) {
                    logger.e(TAG, "FILETYPE_SUPPORT 失败: $resp")
                    return@use false
                }
                // Uppercasing the reply lets "apk" in any letter case count as support.
                if (!resp.uppercase().contains("APK")) {
                    logger.e(TAG, "TV 不支持 APK 类型: $resp")
                    return@use false
                }

                // ③ 发文件信息
                kotlinx.coroutines.delay(200L)
                // For a 1048576-byte file named app.apk, this builds
                // FILEINFO#fileType:APK#fileSize:1048576#fileName:app.apk.
                val fileinfo = "FILEINFO#fileType:APK#fileSize:${apkFile.length()}#fileName:${apkFile.name}"
                out.sendEncrypted(fileinfo)
                kotlinx.coroutines.delay(200L)
                resp = receiveDecrypted(ins)
                logger.d(TAG, "P3: $resp")
                if (!resp.contains("FILEINFO_ACK")) {
                    logger.e(TAG, "FILEINFO 失败: $resp")
                    return@use false
                }

                // ④ 32KB 帧流式发文件
                logger.d(TAG, "开始传输 ${apkFile.length()} bytes")
                transferFile(out, apkFile, onProgress)
                logger.d(TAG, "传输完成")
                true
            }
        } catch (e: Exception) {
            logger.e(TAG, "推送失败: ${e.javaClass.simpleName}: ${e.message}", e)
            false
        }
    }

    /** 发一条 XOR+LE32 帧 */
    private fun OutputStream.sendEncrypted(msg: String) {
        val data = msg.toByteArray(Charsets.US_ASCII)
        // Picks a random index, which is sent ahead of the payload so the receiver can undo the
        // XOR.
        val keyIdx = KEY_ARRAY.indices.random()
        // One message is sent as two length-prefixed frames: a 4-byte frame holding the key index,
        // then the masked payload. This is the same pair that receiveDecrypted reads.
        writeLE32(4)                                            // dataLen = 4 (固定)
        write(
            ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(keyIdx).array(),
        )
        val encrypted = xorData(data, keyIdx)
        writeLE32(encrypted.size)                               // datalen
        write(encrypted)
        flush()
    }

    private fun OutputStream.writeLE32(v: Int) {
        write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(v).array())
    }

    /** 接一条 XOR+LE32 帧 */
    private fun receiveDecrypted(ins: InputStream): String {
        // A key frame shorter than 4 bytes makes the int read throw. An index outside KEY_ARRAY
        // fails later inside xorData.
        val keyIdxBuf = tcpRecv(ins)
        val keyIdx = ByteBuffer.wrap(keyIdxBuf).order(ByteOrder.LITTLE_ENDIAN).int
        val encrypted = tcpRecv(ins)
        val plain = xorData(encrypted, keyIdx)
        return String(plain, Charsets.US_ASCII)
    }

    /**
     * 从 socket 读长度前缀帧（[4B LE datalen][datalen bytes data]）。
     * 不加密，直接读。
     */
    private fun tcpRecv(ins: InputStream): ByteArray {
        val lenBuf = ByteArray(4)
        var got = 0
        // InputStream.read may return fewer bytes than asked, so the loop runs until all 4 length
        // bytes arrive.
        while (got < 4) {
            val n = ins.read(lenBuf, got, 4 - got)
            if (n < 0) throw java.io.EOFException("conn closed reading length")
            got += n
        }
        val dataLen = ByteBuffer.wrap(lenBuf).order(ByteOrder.LITTLE_ENDIAN).int
        // Rejects negative or over-1 MiB lengths with IllegalStateException before any allocation
        // is made.
        check(dataLen in 0..1_048_576) { "invalid datalen: $dataLen" }
        val data = ByteArray(dataLen)
        var read = 0
        while (read < dataLen) {
            val n = ins.read(data, read, dataLen - read)
            if (n < 0) throw java.io.EOFException("conn closed reading data")
            read += n
        }
        return data
    }

    /**
     * 32KB 帧传文件：每帧 [4B LE frame_len][frame_len bytes data]。
     * 文件读完后发 FILE_FINISH（datalen=11，不加密）。
     */
    private suspend fun transferFile(
        out: OutputStream,
        apkFile: File,
        onProgress: suspend (Float) -> Unit,
    ) {
        val total = apkFile.length()
        var sent = 0L
        apkFile.inputStream().use { fis ->
            val buf = ByteArray(BLOCK_SIZE)
            // Frame size follows the actual read count, so the last frame may be shorter than
            // BLOCK_SIZE.
            while (true) {
                val n = fis.read(buf)
                if (n <= 0) break
                out.writeLE32(n)
                out.write(buf, 0, n)
                out.flush()
                sent += n
                // Skipped for an empty file to avoid dividing by zero. For example, after 65536 of
                // 131072 bytes it reports 0.5.
                if (total > 0) onProgress(sent.toFloat() / total.toFloat())
            }
        }
        // FILE_FINISH
        out.writeLE32(11)
        out.write("FILE_FINISH".toByteArray(Charsets.US_ASCII))
        out.flush()
    }

    /**
     * Each byte is XORed with the low 8 bits of the chosen key. Applying it twice with the same
     * index restores the input, so it serves both sending and receiving.
     */
    private fun xorData(data: ByteArray, keyIdx: Int): ByteArray {
        val key = KEY_ARRAY[keyIdx]
        return ByteArray(data.size) { (data[it].toInt() xor key).toByte() }
    }

    /**
     * 32768 bytes is the largest payload of a single file data frame.
     */
    private const val BLOCK_SIZE = 32 * 1024
}
