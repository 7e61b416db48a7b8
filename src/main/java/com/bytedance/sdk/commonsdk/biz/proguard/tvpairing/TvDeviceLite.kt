package com.bytedance.sdk.commonsdk.biz.proguard.tvpairing

/**
 * A TV found by the installer's scan, as the install cards show it.
 *
 * @param brandText the installer's brand key ("xiaomi", "tcl", ...), or "" when not identified.
 */
data class TvDeviceLite(
    val ip: String,
    val name: String = "",
    val brandText: String = "",
)
