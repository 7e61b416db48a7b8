package com.bytedance.sdk.commonsdk.biz.proguard.upload

/**
 * Formats a byte as two lowercase hex digits.
 */
internal object HexFormatter : (Byte) -> CharSequence {
    /**
     * A negative byte still gives exactly two digits, e.g. -1 gives "ff".
     */
    override fun invoke(it: Byte): CharSequence = String.format("%02x", it)
}
