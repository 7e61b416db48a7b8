/*
 * Keeps an in-memory list of history devices, published as a StateFlow, and reloads it from the
 * server through HistoryDeviceHelper. Every load goes through fetchAll. When the user is logged
 * out, fetchAll returns at once. Unless forced, it joins an active request. Otherwise it starts a
 * new async load on the IO scope, tagged with an increasing sequence number. applyResultIfLatest
 * is the only writer of the cache, and it discards any result whose sequence is older than the
 * newest one applied. Delete, save and rename call the helper and, from its completion callback,
 * schedule a forced refresh; clear advances the sequence and empties the list.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.device

import com.bytedance.sdk.commonsdk.biz.proguard.recast.HistoryDeviceHelper
import com.hpplay.chatui.home.LegacyAuth
import com.hpplay.common.MyLelinkServiceInfo
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.SpUtils
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 历史设备仓库 - 单一数据源。
 *
 * 设计要点：
 *   - 提供增删改查接口：fetchAll / saveDevice / delete / updateAlias / clear
 *   - 提供 Flow 数据源 + 缓存
 *   - 序列号兜底：同一时刻若有多次 fetchAll，晚到的旧响应直接丢弃
 *   - in-flight 去重：forceRefresh=false 时 join 已知请求，避免重复请求
 *   - 增删改完成后强制重拉，保证 UI 跟服务器一致
 *   - 拉取结果只保留带 serviceInfo 的设备
 */
object HistoryDeviceRepository {

    private const val TAG = "HistoryDeviceRepository"

    // ── 数据源 ──
    private val cache = MutableStateFlow<List<MyLelinkServiceInfo>>(emptyList())
    private val devices: StateFlow<List<MyLelinkServiceInfo>> = cache.asStateFlow()

    /**
     * A SupervisorJob keeps the scope alive when one fetch fails, so later launches still run;
     * network waits use the IO dispatcher.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // ── 序列号兜底：晚到的旧响应直接丢弃 ──
    private val seqCounter = AtomicLong(0L)
    /**
     * This is the highest sequence already written to the cache; it is read and set inside the
     * synchronized applyResultIfLatest.
     */
    @Volatile private var latestSeq: Long = 0L

    // ── in-flight 去重：forceRefresh=false 时复用同一个未完成请求 ──
    @Volatile private var inFlight: InFlightRequest? = null

    /** in-flight 请求句柄，用于多等同一个请求防止重复请求 */
    private class InFlightRequest(
        val seq: Long,
        val deferred: Deferred<List<MyLelinkServiceInfo>>
    )

    // ── 读接口 ──

    fun getCachedDevices(): List<MyLelinkServiceInfo> = cache.value

    fun getDevicesFlow(): StateFlow<List<MyLelinkServiceInfo>> = devices

    /**
     * 异步刷新一次（带序列号兜底）。多次连点/重复触发时只有最后一次生效，
     * 旧请求的响应到达时会被自动丢弃，避免覆盖后发请求的结果。
     */
    fun refresh(reason: String, forceRefresh: Boolean = false, resultChangeOnly: Boolean = false) {
        // The call does not wait for the result: the returned list is dropped, and callers see the
        // outcome through the flow or the cache.
        scope.launch { fetchAll(forceRefresh, resultChangeOnly) }
    }

    /** 记录一次设备发现的转换（如 voice_scan 重扫），并按此原因刷新历史设备。 */
    fun recordTransition(reason: String) {
        LePlayLog.i(TAG, "transition: $reason")
        refresh(reason)
    }

    /**
     * 拉取历史设备列表（带超时 + 去重 + 带序列号兜底）。
     *
     * - 未登录：直接返回空列表（不请求、不更新缓存）
     * - forceRefresh=false：自动复用进行中的同一个请求
     * - 拉取成功：更新 Flow + 缓存
     */
    suspend fun fetchAll(forceRefresh: Boolean = false, resultChangeOnly: Boolean = false): List<MyLelinkServiceInfo> {
        if (!LegacyAuth.isLoggedIn()) {
            LePlayLog.i(TAG, "fetchAll skip: NOT logged in (IS_LOGIN=false)")
            return emptyList()
        }

        // A non-forced caller awaits the same deferred and applies the result under that request's
        // sequence. For example, if request 5 is active and a forced request 6 has already
        // applied, request 5's result is dropped and the current cache is returned.
        inFlight?.takeIf { !forceRefresh && it.deferred.isActive }?.let { existing ->
            LePlayLog.i(TAG, "fetchAll join in-flight request")
            return applyResultIfLatest(existing.seq, existing.deferred.await(), resultChangeOnly)
        }

        // The sequence is taken when a request starts, so start order wins over arrival order. If
        // request 7 and then request 8 start and 8 answers first, 8 is applied and 7 is discarded
        // when it arrives.
        val req = InFlightRequest(seqCounter.incrementAndGet(), scope.async { doFetchAll() })
        inFlight = req

        val result = try {
            req.deferred.await()
        } finally {
            // The identity check means an older request that finishes late does not clear the slot
            // a newer request has taken.
            if (inFlight === req) inFlight = null
        }
        return applyResultIfLatest(req.seq, result, resultChangeOnly)
    }

    /** 删除一条历史设备（服务器侧），成功回调后强制重拉 */
    fun delete(device: MyLelinkServiceInfo) {
        val uid = deviceKey(device)

        if (!LegacyAuth.isLoggedIn()) return
        val info = device.lelinkServiceInfo ?: run {
            LePlayLog.w(TAG, "delete: no serviceInfo uid=$uid, skip")
            return
        }
        HistoryDeviceHelper().deleteHistoryDevice(info) {
            refreshAfterDelete(uid)
        }
    }

    /** 增：保存设备到服务器，成功回调后强制重拉 */
    fun saveDevice(info: LelinkServiceInfo) {

        if (!LegacyAuth.isLoggedIn()) return

        val uid = info.uid
        // Null, empty and the literal text "null" are all rejected before any upload.
        if (uid.isNullOrEmpty() || uid == "null") return

        HistoryDeviceHelper().uploadDeviceRecord(info, null) {
            refreshAfterSave(uid)
        }
    }

    /** 改：修改别名，成功回调后强制重拉 */
    fun updateAlias(uid: String, appId: String, alias: String) {

        if (!LegacyAuth.isLoggedIn()) return

        // The helper gets an object that carries only appId and deviceUid; no other fields are
        // set.
        val info = MyLelinkServiceInfo(0).apply {
            this.appId = appId
            this.deviceUid = uid
        }
        val mobile = getMobile()
        HistoryDeviceHelper().updateRemark(info, alias, mobile) {
            refreshAfterRename(uid, alias)
        }
    }

    /** 清空缓存：登出时调用 */
    fun clear() {
        // 通过递增序列号强制把晚到的旧请求响应全部丢弃
        val seq = seqCounter.incrementAndGet()
        // The new sequence is above that of any request already started, so their responses later
        // meet seq < latestSeq and are dropped.
        applyResultIfLatest(seq, emptyList())
        LePlayLog.i(TAG, "history cleared (logged out)")
    }

    // ============ 内部实现 ============

    private suspend fun doFetchAll(): List<MyLelinkServiceInfo> {
        // After 10 seconds the block yields null, and the current cache is returned in place of
        // fresh data.
        val result = withTimeoutOrNull(10_000L) {
            suspendCancellableCoroutine<List<MyLelinkServiceInfo>> { cont ->
                val helper = HistoryDeviceHelper()
                helper.setHistoryDeviceListener(object : HistoryDeviceHelper.HistoryDeviceListener {
                    override fun onDevicesLoaded(devices: MutableList<MyLelinkServiceInfo>?) {
                        // A null list counts as empty, and devices without serviceInfo are
                        // removed. The remaining objects are changed in place to be marked as
                        // history.
                        val filtered = (devices ?: emptyList<MyLelinkServiceInfo>())
                            .filter { it.lelinkServiceInfo != null }
                            .onEach { it.isHistory = true }
                        LePlayLog.i(TAG, "fetched ${filtered.size} history devices, " +
                                "online=${filtered.count { it.isOnline }}")
                        // The isActive check avoids resuming a continuation that the timeout has
                        // cancelled or that has already been resumed.
                        if (cont.isActive) cont.resume(filtered)
                    }
                })
                LePlayLog.i(TAG, "fetchAll via getHistoryDeviceList mobile=${getMobile()}")
                helper.getHistoryDeviceList(getMobile())
            }
        }
        return result ?: run {
            val fallback = cache.value
            LePlayLog.w(TAG, "fetchAll timeout, return cache(${cache.value.size})")
            fallback
        }
    }

    /** 序列号兜底：只有最新一次响应能写入 Flow，旧的直接丢弃 */
    @Synchronized
    private fun applyResultIfLatest(
        seq: Long,
        result: List<MyLelinkServiceInfo>,
        resultChangeOnly: Boolean = false,
    ): List<MyLelinkServiceInfo> {
        // The comparison is strict, so callers that share one request, and so one sequence, can
        // each apply the same result.
        if (seq < latestSeq) {
            LePlayLog.i(TAG, "drop stale history response seq=$seq (newest=$latestSeq)")
            return cache.value
        }
        latestSeq = seq
        // resultChangeOnly: the same devices in the same order keep the cached list, so
        // collectors see no new emission.
        if (resultChangeOnly && result.map { deviceKey(it) } == cache.value.map { deviceKey(it) }) {
            return cache.value
        }
        // StateFlow skips the emission when the new list equals the current value.
        cache.value = result
        return result
    }

    private fun refreshAfterDelete(uid: String) {
        LePlayLog.i(TAG, "delete returned uid=$uid → refresh")
        // The refresh is forced so that it does not join a request started before the server
        // change, which could bring back the old list.
        refresh(reason = "after_delete", forceRefresh = true)
    }

    private fun refreshAfterSave(uid: String) {
        LePlayLog.i(TAG, "saved device uid=$uid (server returned) → refresh")
        refresh(reason = "after_save", forceRefresh = true)
    }

    private fun refreshAfterRename(uid: String, alias: String) {
        LePlayLog.i(TAG, "updated alias uid=$uid alias=$alias (server returned) → refresh")
        refresh(reason = "after_rename", forceRefresh = true)
    }

    /**
     * Returns an empty string when no mobile number is stored.
     */
    private fun getMobile(): String = SpUtils.getString("mobile", "")
}
