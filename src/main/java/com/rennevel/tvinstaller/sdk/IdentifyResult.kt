package com.rennevel.tvinstaller.sdk

/** Brand identification result. */
data class IdentifyResult(
    val brand: Brand?,
    val confidence: Float,
    val evidence: List<String>
)
