/*
 * Models one cloud-cast latency choice, with getters that alias its fields and derive a security
 * mode.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cast3

/**
 * 云投屏延迟档位模型。
 */
data class LagOption(
    val title: String,
    val desc: String,
    val isDefault: Boolean,
    val srtLatencyMs: Int,
    val id: String? = null,
) {
    val label: String get() = title
    val description: String get() = desc
    val latencyMs: Int get() = srtLatencyMs
    val selectedByDefault: Boolean get() = isDefault
    val isSelectedByDefault: Boolean get() = isDefault
    val hasLatency: Boolean get() = srtLatencyMs > 0
    val idOrTitle: String get() = id ?: title
    val idOrNull: String? get() = id

    val securityMode: String
        get() = when {
            !hasLatency -> "off"
            id in setOf("strong", "enhanced") || title == "增强" -> "strong"
            id in setOf("easy", "standard") || title == "标准" || srtLatencyMs in 1 until 3000 -> "easy"
            else -> "strong"
        }
}
