package io.github.belvirel.rxhttp.util

import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

object Md5Util {

    /**
     * Lower-case hex MD5 of the UTF-8 bytes of the text.
     */
    fun getMD5(text: String): String {
        val digest = MessageDigest.getInstance("MD5")
        return toHex(digest.digest(text.toByteArray(Charsets.UTF_8)))
    }

    /**
     * Lower-case hex MD5 of the file's content; a missing or unreadable file gives "".
     */
    fun getMD5(file: File): String {
        if (!file.isFile) return ""
        return try {
            val digest = MessageDigest.getInstance("MD5")
            FileInputStream(file).use { input ->
                val buffer = ByteArray(8192)
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    digest.update(buffer, 0, read)
                }
            }
            toHex(digest.digest())
        } catch (e: Exception) {
            ""
        }
    }

    private fun toHex(bytes: ByteArray): String {
        val sb = StringBuilder(bytes.size * 2)
        for (b in bytes) {
            val v = b.toInt() and 0xff
            if (v < 16) sb.append('0')
            sb.append(Integer.toHexString(v))
        }
        return sb.toString()
    }
}
