package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import com.bytedance.sdk.commonsdk.biz.proguard.placeholder2.Json
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * 持久化知识记录 AI 在每个 Wi-Fi 环境下的投屏经验。
 *
 * 设计要点：
 * - 与 Wi-Fi SSID 关联：同一 SSID 下的设备经验可跨会话复用。
 *
 * 文件格式：
 * {
 *   "records": [ { "ssid", "deviceName", "deviceIp", "lastSeenMs", "successCount", "failCount" } ],
 *   "preferredDevices": [ { "deviceName", "lastUsedMs", "useCount" } ]
 * }
 */
class KnowledgeStore {

  private var file: File? = null
  private val lock = Any()
  private var store = StoreData()

  /**
   * Unknown keys in the file are ignored instead of failing the load.
   */
  private val json = Json { ignoreUnknownKeys = true }

  @Serializable
  private data class StoreData(
    val records: MutableList<WifiDeviceRecord> = mutableListOf(),
    val preferredDevices: MutableList<PreferredDevice> = mutableListOf(),
  )

  /**
   * Until this runs, file is null and every save and load is skipped, so changes stay in memory.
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
      // Records are matched by SSID plus display name, so the IP stored at creation is kept even
      // when the device moves.
      val existing = store.records.firstOrNull {
        it.ssid == ssid && it.deviceName == device.displayName
      }
      if (existing != null) {
        existing.successCount++
        existing.lastSeenMs = now
      } else {
        store.records.add(
          WifiDeviceRecord(
            ssid = ssid,
            deviceName = device.displayName,
            deviceIp = device.readIp(),
            lastSeenMs = now,
            successCount = 1,
            failCount = 0,
          )
        )
      }

      // Update preferred device
      val pref = store.preferredDevices.firstOrNull { it.deviceName == device.displayName }
      if (pref != null) {
        pref.useCount++
        pref.lastUsedMs = now
      } else {
        store.preferredDevices.add(PreferredDevice(device.displayName, now))
      }
      saveToDisk()
    }
  }

  fun recordFailure(ssid: String, device: DlnaDevice) {
    synchronized(lock) {
      val existing = store.records.firstOrNull {
        it.ssid == ssid && it.deviceName == device.displayName
      }
      // A failure leaves lastSeenMs and the preferred-device list unchanged.
      if (existing != null) {
        existing.failCount++
      } else {
        store.records.add(
          WifiDeviceRecord(
            ssid = ssid,
            deviceName = device.displayName,
            deviceIp = device.readIp(),
            lastSeenMs = System.currentTimeMillis(),
            successCount = 0,
            failCount = 1,
          )
        )
      }
      saveToDisk()
    }
  }

  // ---- Query ----

  fun getRecordsBySsid(ssid: String): List<WifiDeviceRecord> =
    synchronized(lock) { store.records.filter { it.ssid == ssid }.sortedByDescending { it.successCount } }

  /**
   * On a useCount tie, the earliest-added device wins.
   */
  fun getMostUsedPreferredDevice(): PreferredDevice? =
    synchronized(lock) { store.preferredDevices.maxByOrNull { it.useCount } }

  /** 清理超过 7 天无成功连接的记录 */
  fun pruneExpired() {
    val now = System.currentTimeMillis()
    synchronized(lock) {
      val before = store.records.size
      // Only records that never connected successfully expire, after 7 days unseen; any record
      // with a success is kept however old.
      store.records.removeAll { it.successCount == 0 && now - it.lastSeenMs > RECORD_MAX_AGE_MS }
      // 清理超过 30 天未使用的偏好设备
      store.preferredDevices.removeAll { now - it.lastUsedMs > PREFERRED_MAX_AGE_MS }
      // Saves only when records were removed.
      if (store.records.size != before) saveToDisk()
    }
  }

  // ---- Discovered Devices ----

  /**
   * 记录一批新发现的设备（不区分是否曾成功连接）。
   * - 新设备：successCount = 0，lastSeenMs = now
   * - 已有设备：更新 lastSeenMs（证明当前 Wi-Fi 下仍然可见）
   */
  fun recordDiscoveredDevices(ssid: String, devices: List<DlnaDevice>) {
    // An empty SSID cannot be matched later, so nothing is recorded for it.
    if (ssid.isEmpty() || devices.isEmpty()) return
    val now = System.currentTimeMillis()
    synchronized(lock) {
      devices.forEach { device ->
        val existing = store.records.firstOrNull {
          it.ssid == ssid && it.deviceName == device.displayName
        }
        if (existing != null) {
          existing.lastSeenMs = now
          if (existing.deviceIp.isEmpty()) {
            // deviceIp is read-only; the recorded address is kept
          }
        } else {
          store.records.add(
            WifiDeviceRecord(
              ssid = ssid,
              deviceName = device.displayName,
              deviceIp = device.readIp(),
              lastSeenMs = now,
              successCount = 0,
              failCount = 0,
            )
          )
        }
      }
      // Saves even when only lastSeenMs changed, so every scan writes the file.
      saveToDisk()
    }
  }

  // ---- Summary ----

  /**
   * 构建当前 SSID 的格式化历史摘要。
   * 返回 null 表示无历史记录。
   */
  fun buildHistorySummary(currentSSID: String?): String? {
    if (currentSSID.isNullOrEmpty()) return null
    return synchronized(lock) {
      val now = System.currentTimeMillis()
      val records = store.records
        .filter { it.ssid == currentSSID }
        .sortedByDescending { it.lastSeenMs }

      // Returns null from the whole function, meaning no history for this SSID.
      if (records.isEmpty()) return@synchronized null

      val lines = mutableListOf<String>()
      lines.add("\n【历史知识】")
      records.forEach { rec ->
        val daysAgo = TimeUnit.MILLISECONDS.toDays(now - rec.lastSeenMs)
        val recency = when {
          daysAgo <= 1 -> "今天见过"
          daysAgo <= 7 -> "${daysAgo}天前见过"
          else -> "${daysAgo}天前见过（可能已不在）"
        }
        val stats = buildString {
          if (rec.successCount > 0) append("，成功连过${rec.successCount}次")
          if (rec.failCount > 0) append("，失败${rec.failCount}次")
        }
        lines.add("- ${rec.deviceName}：$recency$stats")
      }
      val preferred = store.preferredDevices.maxByOrNull { it.useCount }
      // A device used only once is not reported as habitual; new entries start at useCount 1.
      if (preferred != null && preferred.useCount > 1) {
        lines.add("- 用户惯用设备：${preferred.deviceName}（使用${preferred.useCount}次）")
      }
      lines.joinToString("\n")
    }
  }

  // ---- Persistence ----

  private fun loadFromDisk() {
    val f = file ?: return
    if (!f.exists()) return
    try {
      val text = f.readText()
      if (text.isNotBlank()) {
        // Replaces the whole in-memory store; on a read or parse error the current store is kept.
        store = json.decodeFromString<StoreData>(text)
      }
    } catch (e: Exception) {
      Logger2.error("KnowledgeStore", "loadFromDisk failed: ${e.message}")
    }
  }

  private fun saveToDisk() {
    val f = file ?: return
    try {
      f.writeText(json.encodeToString(store))
    } catch (e: Exception) {
      Logger2.error("KnowledgeStore", "saveToDisk failed: ${e.message}")
    }
  }

  @Serializable
  data class WifiDeviceRecord(
    val ssid: String,
    val deviceName: String,
    val deviceIp: String,
    var lastSeenMs: Long,
    var successCount: Int = 0,
    var failCount: Int = 0,
  )

  @Serializable
  data class PreferredDevice(
    val deviceName: String,
    var lastUsedMs: Long,
    var useCount: Int = 1,
  )

  companion object {
    private val RECORD_MAX_AGE_MS = TimeUnit.DAYS.toMillis(7)
    private val PREFERRED_MAX_AGE_MS = TimeUnit.DAYS.toMillis(30)
  }
}
