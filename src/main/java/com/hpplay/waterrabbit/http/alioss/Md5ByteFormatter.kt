/*
 * Turns one byte into two lowercase hex digits, so negative bytes print unsigned: -1 gives "ff".
 */
package com.hpplay.waterrabbit.http.alioss

internal object Md5ByteFormatter : (Byte) -> CharSequence {
    override fun invoke(b: Byte): CharSequence =
        String.format("%02x", b)
}
