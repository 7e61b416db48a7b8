package com.rennevel.tvinstaller.sdk

/** Installation options. */
data class InstallOptions(
    val apkPath: String? = null,
    val apkUrl: String? = null,
    val brand: Brand? = null,
    val force: Boolean = false,
    val psk: String? = null,
    val userTimeoutMs: Long = 2 * 60_000L,
    val pinRetries: Int = 3,
    val extra: Map<String, Any> = emptyMap()
)
