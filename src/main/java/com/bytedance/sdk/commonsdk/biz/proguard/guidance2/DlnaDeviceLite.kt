package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name fixes the type name in serialized data, so moving or renaming this class leaves
 * it unchanged.
 */
@Serializable
@SerialName("com.rennevel.touping.engine.DlnaDeviceLite")
data class DlnaDeviceLite(
    val id: String,
    val name: String,
    val ip: String,
    val port: Int,
    val manufacturer: String = "",
    val modelName: String = "",
    val avTransportURL: String = "",
    val discoveryType: String = ""
) {
    /**
     * Returns a user-friendly display name for the device.
     * If the cleaned name is empty or already an IP-based fallback, it tries to build a name from manufacturer/model.
     */
    val displayName: String
        get() {
            val cleanName = sanitizeName(name)
            
            // A name that already has the IP fallback form is treated as missing, so manufacturer
            // and model can replace it.
            if (cleanName.isNotEmpty() && !cleanName.startsWith("电视 (")) {
                return cleanName
            }

            val brandModel = listOf(manufacturer, modelName)
                .map { it.trim() }
                .filter { it.isNotEmpty() }
                .joinToString(" ")
            
            if (brandModel.isNotEmpty()) {
                return brandModel
            }

            return if (ip.isNotEmpty()) {
                "电视 ($ip)"
            } else {
                // With no IP, the raw unsanitized name is returned, and "电视" only when that is
                // empty.
                name.ifEmpty { "电视" }
            }
        }

    fun readId(): String = id

    fun readIp(): String = ip

    fun readDiscoveryType(): String = discoveryType

    private fun sanitizeName(raw: String): String {
        var value = raw
        // Keep only the part after the last '@'
        val atIndex = value.lastIndexOf('@')
        if (atIndex >= 0) {
            value = value.substring(atIndex + 1).trim()
        }
        // Remove the " [LeBo]" marker
        return value.replace(" [LeBo]", "")
    }
}
