package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * 协议知识库
 */
class KnowledgeStore {

    /**
     * Unknown keys are skipped and bad values fall back to property defaults. Default-valued
     * fields such as empty lists are left out when encoding.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
        encodeDefaults = false
    }

    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms.
     */
    private companion object {
        // 只保留近 7 天的记录
        val preferredMaxAgeMs = 7L * 24L * 60L * 60L * 1000L
    }

    @Serializable
    private data class KnowledgeSnapshot (
        val wifiDevices: List<WifiDeviceRecord> = emptyList(),
        val networkDefaults: List<NetworkDefaultsRecord> = emptyList(),
        val preferredDevices: List<PreferredDevice> = emptyList()
    )

    /**
     * Nullable fields without a default still need their key present in the JSON, or decoding
     * fails.
     */
    @Serializable
    data class WifiDeviceRecord (
        val deviceId: String? = null,
        val deviceName: String? = null,
        val networkId: String? = null,
        val networkName: String? = null,
        val frequencyCategory: String? ,
        val ipAddress: String? = null,
        val isPreferred: Boolean? ,
        val successCountValue: Int? ,
        val lastSeen: Long ,
        val manufacturer: String? = null,
        val model: String? = null
    )

    @Serializable
    private data class NetworkDefaultsRecord (
        val networkId: String,
        val networkName: String,
        val defaultDeviceName: String? = null,
        val confidence: String? ,
        val frequencyCategory: String? ,
        val lastUpdated: Long ,
        val sampleCount: Int?
    )

    @Serializable
    private data class PreferredDevice (
        val deviceName: String,
        val nickname: String? ,
        val lastUsedTimestamp: Long
    )

    private class StaleByLatencyFilter(private val now: Long): Function1<WifiDeviceRecord, Boolean> {

        override fun invoke(it: WifiDeviceRecord): Boolean {
            // The comparison is strict, so a record exactly 7 days old is kept.
            return now - it.lastSeen > preferredMaxAgeMs
        }

    }

    private class LatencyDescComparator: Comparator<WifiDeviceRecord> {
        override fun compare(
            o1: WifiDeviceRecord,
            o2: WifiDeviceRecord
        ): Int {
            // Arguments are swapped, so the most recent lastSeen sorts first.
            return compareValues(o2.lastSeen, o1.lastSeen)
        }
    }
    private class TimestampDescComparator: Comparator<WifiDeviceRecord> {
        override fun compare(
            o1: WifiDeviceRecord,
            o2: WifiDeviceRecord
        ): Int {
            // Higher successCountValue sorts first. Null counts sort after all non-null ones.
            return compareValues(o2.successCountValue, o1.successCountValue)
        }

    }
    private class StaleByAgeFilter(private val now: Long): Function1<PreferredDevice, Boolean> {

        override fun invoke(it: PreferredDevice): Boolean {
            // Same strict 7-day cutoff as the device filter, applied to lastUsedTimestamp.
            return now - it.lastUsedTimestamp > preferredMaxAgeMs
        }
    }
}
