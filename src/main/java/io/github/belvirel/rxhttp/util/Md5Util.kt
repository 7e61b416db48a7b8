/*
 * Computes MD5 digests as 32 lower-case hex characters, of a string's UTF-8 bytes or of a file
 * streamed in 8192-byte chunks. Both paths share hex. Each call gets its own MessageDigest, so
 * calls share no state. Missing or unreadable files, directories and read errors give an empty
 * string instead of an exception.
 */
package io.github.belvirel.rxhttp.util

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.security.MessageDigest

/**
 * MD5 as 32 lower-case hex digits, of a string (UTF-8) or of a file's content. A file that
 * cannot be read gives "".
 */
object Md5Util {
    fun getMD5(text: String): String =
        hex(MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8)))

    fun getMD5(file: File): String {
        if (!file.isFile || !file.canRead()) return ""
        val digest = MessageDigest.getInstance("MD5")
        return try {
            FileInputStream(file).use { input ->
                val buffer = ByteArray(8192)
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    digest.update(buffer, 0, read)
                }
            }
            hex(digest.digest())
        } catch (e: IOException) {
            ""
        }
    }

    private fun hex(bytes: ByteArray): String {
        val out = StringBuilder(bytes.size * 2)
        for (b in bytes) {
            // The high nibble comes first, masked because toInt sign-extends: byte 0xFF is -1, and
            // (-1 shr 4) and 0xF is 15, so it prints "f".
            out.append(Character.forDigit((b.toInt() shr 4) and 0xF, 16))
            out.append(Character.forDigit(b.toInt() and 0xF, 16))
        }
        return out.toString()
    }
}
