package com.rennevel.touping.engine

/**
 * 安装码类型
 *
 * install = 安装码
 * cast = 投码
 * 未匹配时默认 install
 */
enum class CodeType(val raw: String) {
    install("install"),
    cast("cast");

    companion object {
        /**
         * Matching is exact and case-sensitive, so "Cast" or an empty string returns install.
         */
        fun fromRaw(value: String): CodeType =
            values().firstOrNull { it.raw == value } ?: install
    }
}
