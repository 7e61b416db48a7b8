/*
 * Lists TV brands by id and display name, and resolves an id string back to its brand.
 */
package com.rennevel.tvinstaller.sdk

/** Supported TV brands. */
enum class Brand(val id: String, val displayName: String) {
    KONKA("konka", "康佳"),
    LETV("letv", "乐视"),
    TCL("tcl", "TCL"),
    HAIER("haier", "海尔"),
    HISENSE("hisense", "海信"),
    XIAOMI("xiaomi", "小米"),
    SONY("sony", "索尼"),
    SKYWORTH("skyworth", "创维"),
    CHANGHONG("changhong", "长虹"),
    UNKNOWN("unknown", "未知品牌");

    companion object {
        /**
         * Matching ignores case, so "TCL" finds TCL; a null or unmatched id returns UNKNOWN.
         */
        fun fromId(id: String?): Brand = values().firstOrNull { it.id.equals(id, true) } ?: UNKNOWN
    }
}
