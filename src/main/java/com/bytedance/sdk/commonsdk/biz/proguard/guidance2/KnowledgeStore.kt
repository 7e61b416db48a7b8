/*
 * Keeps a per-Wi-Fi history of cast devices in memory and mirrors it to one JSON file. Records are
 * keyed by SSID plus device display name. Connection, failure and scan events update counts and
 * timestamps in place, then rewrite the whole file. Every read and write of the snapshot goes
 * through one lock object. Call initialize first: until it sets the file, loading and saving
 * return without any I/O, so events stay only in memory. Queries filter by SSID and sort, and
 * buildHistorySummary turns the records into Chinese text lines.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * 协议知识库：持久化记录 AI 在每个 Wi-Fi 环境下的投屏经验。
 *
 * 与 Wi-Fi SSID（networkName）关联：同一 SSID 下的设备经验可跨会话复用。
 */
class KnowledgeStore {

  private var file: File? = null
  private val lock = Any()
  private var store = KnowledgeSnapshot()

    /**
     * Decoding tolerates extra keys. It also turns a null for a non-null field that has a default
     * into that default, e.g. failCount: null reads as 0. encodeDefaults = false leaves fields
     * equal to their defaults out of the file.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
        encodeDefaults = false
    }

    private companion object {
        // 只保留近 7 天的记录
        val preferredMaxAgeMs = 7L * 24L * 60L * 60L * 1000L
        /**
         * The 7-day limit applies to never-connected device records and the 30-day one to
         * preferred devices; both are used in pruneExpired.
         */
        val PREFERRED_MAX_AGE_MS = TimeUnit.DAYS.toMillis(30)
    }

    @Serializable
    private data class KnowledgeSnapshot (
        val wifiDevices: MutableList<WifiDeviceRecord> = mutableListOf(),
        val networkDefaults: List<NetworkDefaultsRecord> = emptyList(),
        val preferredDevices: MutableList<PreferredDevice> = mutableListOf()
    )

    /**
     * lastSeen has no default, so a stored record without it makes the whole decode fail;
     * loadFromDisk then logs the error and keeps the current snapshot.
     */
    @Serializable
    data class WifiDeviceRecord (
        val deviceId: String? = null,
        val deviceName: String? = null,
        val networkId: String? = null,
        val networkName: String? = null,
        val frequencyCategory: String? = null,
        val ipAddress: String? = null,
        val isPreferred: Boolean? = null,
        var successCountValue: Int? = 0,
        var lastSeen: Long ,
        val manufacturer: String? = null,
        val model: String? = null,
        var failCount: Int = 0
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
    data class PreferredDevice (
        val deviceName: String,
        val nickname: String? = null,
        var lastUsedTimestamp: Long,
        var useCount: Int = 1
    )

    /**
     * True when lastSeen is more than 7 days before now. pruneExpired uses it only together with a
     * zero success count.
     */
    private class StaleByLatencyFilter(private val now: Long): Function1<WifiDeviceRecord, Boolean> {

        override fun invoke(it: WifiDeviceRecord): Boolean {
            return now - it.lastSeen > preferredMaxAgeMs
        }

    }

    /**
     * Orders the newest lastSeen first; the history summary uses this order.
     */
    private class LatencyDescComparator: Comparator<WifiDeviceRecord> {
        override fun compare(
            o1: WifiDeviceRecord,
            o2: WifiDeviceRecord
        ): Int {
            return compareValues(o2.lastSeen, o1.lastSeen)
        }
    }
    /**
     * Orders by successCountValue, highest first. compareValues ranks null below any number, so
     * records with a null count sort last, and ties keep list order because sortedWith is stable.
     */
    private class TimestampDescComparator: Comparator<WifiDeviceRecord> {
        override fun compare(
            o1: WifiDeviceRecord,
            o2: WifiDeviceRecord
        ): Int {
            return compareValues(o2.successCountValue, o1.successCountValue)
        }

    }
    private class StaleByAgeFilter(private val now: Long): Function1<PreferredDevice, Boolean> {

        override fun invoke(it: PreferredDevice): Boolean {
            return now - it.lastUsedTimestamp > preferredMaxAgeMs
        }
    }

  /**
   * Sets the file inside dir and replaces the in-memory snapshot with its contents when present
   * and non-blank. It then drops expired entries.
   */
  fun initialize(dir: File) {
    file = File(dir, ".lebo_knowledge.json")
    loadFromDisk()
    pruneExpired()
  }

  // ---- Record ----

  fun recordConnection(ssid: String, device: DlnaDevice) {
    val now = System.currentTimeMillis()
    synchronized(lock) {
      // A match needs both the SSID and the display name, so the same device seen on two networks
      // has two separate records.
      val existing = store.wifiDevices.firstOrNull {
        it.networkName == ssid && it.deviceName == device.displayName
      }
      if (existing != null) {
        // A null count is treated as 0, so it becomes 1. The IP address stays as it was first
        // recorded.
        existing.successCountValue = (existing.successCountValue ?: 0) + 1
        existing.lastSeen = now
      } else {
        // A first success creates a record with successCountValue 1 and failCount 0.
        store.wifiDevices.add(
          WifiDeviceRecord(
            networkName = ssid,
            deviceName = device.displayName,
            ipAddress = device.readIp(),
            lastSeen = now,
            successCountValue = 1,
            failCount = 0,
          )
        )
      }

      // Update preferred device
      val pref = store.preferredDevices.firstOrNull { it.deviceName == device.displayName }
      // Preferred devices are matched by name only, across all SSIDs. For example, the first
      // connection creates one with the default useCount 1, and a second connection raises it to
      // 2.
      if (pref != null) {
        pref.useCount++
        pref.lastUsedTimestamp = now
      } else {
        store.preferredDevices.add(PreferredDevice(device.displayName, lastUsedTimestamp = now))
      }
      // Saving while the lock is held keeps file writes in the same order as the changes.
      saveToDisk()
    }
  }

  fun recordFailure(ssid: String, device: DlnaDevice) {
    synchronized(lock) {
      val existing = store.wifiDevices.firstOrNull {
        it.networkName == ssid && it.deviceName == device.displayName
      }
      // A failure leaves lastSeen and the preferred-device list unchanged.
      if (existing != null) {
        existing.failCount++
      } else {
        // An unseen device gets a record with no successes, one failure and lastSeen set to now,
        // which makes it a pruning candidate after 7 days.
        store.wifiDevices.add(
          WifiDeviceRecord(
            networkName = ssid,
            deviceName = device.displayName,
            ipAddress = device.readIp(),
            lastSeen = System.currentTimeMillis(),
            successCountValue = 0,
            failCount = 1,
          )
        )
      }
      saveToDisk()
    }
  }

  // ---- Query ----

  fun getRecordsBySsid(ssid: String): List<WifiDeviceRecord> =
    synchronized(lock) { store.wifiDevices.filter { it.networkName == ssid }.sortedWith(TimestampDescComparator()) }

  /**
   * The highest useCount wins. On a tie maxByOrNull keeps the first in list order, and an empty
   * list gives null.
   */
  fun getMostUsedPreferredDevice(): PreferredDevice? =
    synchronized(lock) { store.preferredDevices.maxByOrNull { it.useCount } }

  /** 清理超过 7 天无成功连接的记录 */
  fun pruneExpired() {
    val now = System.currentTimeMillis()
    synchronized(lock) {
      val before = store.wifiDevices.size
      val stale = StaleByLatencyFilter(now)
      // A record is removed only when it has no successes and was last seen over 7 days ago: at 8
      // days with successCountValue 0 it goes, while with 1 it stays.
      store.wifiDevices.removeAll { (it.successCountValue ?: 0) == 0 && stale(it) }
      // 清理超过 30 天未使用的偏好设备
      store.preferredDevices.removeAll { now - it.lastUsedTimestamp > PREFERRED_MAX_AGE_MS }
      // The file is rewritten only when the device list shrank; removing preferred devices on its
      // own causes no write.
      if (store.wifiDevices.size != before) saveToDisk()
    }
  }

  // ---- Discovered Devices ----

  /**
   * 记录一批新发现的设备（不区分是否曾成功连接）。
   * - 新设备：successCount = 0，lastSeen = now
   * - 已有设备：更新 lastSeen（证明当前 Wi-Fi 下仍然可见）
   */
  fun recordDiscoveredDevices(ssid: String, devices: List<DlnaDevice>) {
    // Returns before taking the lock or saving when there is nothing to record.
    if (ssid.isEmpty() || devices.isEmpty()) return
    val now = System.currentTimeMillis()
    synchronized(lock) {
      // If the list repeats a device, the first copy creates the record and later copies only
      // refresh lastSeen.
      devices.forEach { device ->
        val existing = store.wifiDevices.firstOrNull {
          it.networkName == ssid && it.deviceName == device.displayName
        }
        if (existing != null) {
          // The recorded address is kept
          existing.lastSeen = now
        } else {
          store.wifiDevices.add(
            WifiDeviceRecord(
              networkName = ssid,
              deviceName = device.displayName,
              ipAddress = device.readIp(),
              lastSeen = now,
              successCountValue = 0,
              failCount = 0,
            )
          )
        }
      }
      // Saves even when only lastSeen changed, so every scan writes the file.
      saveToDisk()
    }
  }

  // ---- Summary ----

  /**
   * 构建当前 SSID 的格式化历史摘要。
   * 返回 null 表示无历史记录。
   */
  fun buildHistorySummary(currentSSID: String?): String? {
    // A null or empty SSID yields null without touching the store.
    if (currentSSID.isNullOrEmpty()) return null
    return synchronized(lock) {
      val now = System.currentTimeMillis()
      val records = store.wifiDevices
        .filter { it.networkName == currentSSID }
        .sortedWith(LatencyDescComparator())

      // Leaves the synchronized block with null, so an SSID with no records produces no header.
      if (records.isEmpty()) return@synchronized null

      val lines = mutableListOf<String>()
      // The leading newline makes the joined text begin with a blank line.
      lines.add("\n【历史知识】")
      records.forEach { rec ->
        val daysAgo = TimeUnit.MILLISECONDS.toDays(now - rec.lastSeen)
        // toDays rounds down, so 30 hours ago gives daysAgo 1 and the 1-day text. Anything under
        // 24 hours counts as today, and 8 days falls into the last branch.
        val recency = when {
          daysAgo < 1 -> "今天见过"
          daysAgo <= 7 -> "${daysAgo}天前见过"
          else -> "${daysAgo}天前见过（可能已不在）"
        }
        val successCount = rec.successCountValue ?: 0
        // Zero counts are omitted; for example, 2 successes and 0 failures give only the success
        // part.
        val stats = buildString {
          if (successCount > 0) append("，成功连过${successCount}次")
          if (rec.failCount > 0) append("，失败${rec.failCount}次")
        }
        lines.add("- ${rec.deviceName}：$recency$stats")
      }
      // The preferred device is chosen over all networks, not only the current SSID, and is shown
      // only after more than one use.
      val preferred = store.preferredDevices.maxByOrNull { it.useCount }
      if (preferred != null && preferred.useCount > 1) {
        lines.add("- 用户惯用设备：${preferred.deviceName}（使用${preferred.useCount}次）")
      }
      lines.joinToString("\n")
    }
  }

  // ---- Persistence ----

  private fun loadFromDisk() {
    // Without initialize, or when the file is absent or blank, the current snapshot stays as it
    // is.
    val f = file ?: return
    if (!f.exists()) return
    try {
      val text = f.readText()
      if (text.isNotBlank()) {
        store = json.decodeFromString<KnowledgeSnapshot>(text)
      }
    } catch (e: Exception) {
      // Any read or parse error is logged and leaves the snapshot unchanged instead of throwing.
      Logger2.error("KnowledgeStore", "loadFromDisk failed: ${e.message}")
    }
  }

  private fun saveToDisk() {
    val f = file ?: return
    try {
      // Rewrites the whole file on every call. Write errors are logged, not thrown, so the
      // in-memory state can run ahead of the file.
      f.writeText(json.encodeToString(store))
    } catch (e: Exception) {
      Logger2.error("KnowledgeStore", "saveToDisk failed: ${e.message}")
    }
  }
}
