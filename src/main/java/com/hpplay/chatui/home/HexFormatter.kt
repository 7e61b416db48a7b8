/*
 * Renders each byte as two lowercase hex digits, e.g. byte -1 becomes ff.
 */
package com.hpplay.chatui.home

private fun ByteArray.toHex(): String =
    joinToString(separator = "") { b: Byte ->
        "%02x".format(b)
    }
