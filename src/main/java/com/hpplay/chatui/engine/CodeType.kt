package com.hpplay.chatui.engine

/**
 * fromRaw matches raw case-sensitively; here raw equals each constant's name.
 */
enum class CodeType(val raw: String) {
    install("install"),
    cast("cast");

    companion object {
        /** Unknown values fall back to [install]. */
        fun fromRaw(value: String): CodeType =
            values().firstOrNull { it.raw == value } ?: install
    }
}
