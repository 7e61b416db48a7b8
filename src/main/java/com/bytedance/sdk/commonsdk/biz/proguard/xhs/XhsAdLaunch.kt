/*
 * Sends an ad attribution report on cold start. onLaunch passes the deeplink to reportXhsStart,
 * which picks an event type or skips. reportAttribution then runs on the "APP" AsyncManager
 * worker, builds the parameters, waits for the OAID and posts them through HttpTool. The SpUtils
 * first-launch flag is shared by reportXhsStart and ReportCallback. A failed first-launch report
 * leaves the flag unset, so every later cold start reports a first launch again until one report
 * succeeds.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.xhs

import android.net.Uri
import android.os.Build
import android.os.SystemClock
import com.bytedance.sdk.commonsdk.biz.proguard.login2.AppSession
import com.hpplay.common.asyncmanager.AsyncManager
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.ChannelUtil
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.Utils
import com.hpplay.waterrabbit.bean.EmptyBean
import com.hpplay.waterrabbit.http.AppUrl
import com.hpplay.waterrabbit.http.HttpCallBack
import com.hpplay.waterrabbit.http.HttpTool
import java.util.HashMap

/**
 * 小红书广告落地页拉起统计上报。
 *
 * 行为：cold-start 触发，读取 OAID + 拼设备/渠道维度参数，调用
 * `AppUrl.AD_ATTRIBUTION_LAUNCH` 上报给服务端做广告归因。
 * 首次拉起上报成功后会把 "首次启动" 标记写入 SpUtils，之后不再按首启上报。
 */
object XhsAdLaunch {

    private const val TAG = "XhsAdLaunch"
    private const val FIRST_LAUNCH_KEY = "xhs_first_launch_reported"
    /**
     * First launch takes precedence: a first cold start reports 2 even when the deeplink also
     * carries clickId and backXHS.
     */
    private const val EVENT_TYPE_LAUNCH = 1
    private const val EVENT_TYPE_FIRST_LAUNCH = 2

    /**
     * Keeps the event type of its request so that only a successful EVENT_TYPE_FIRST_LAUNCH report
     * sets the flag; failures are only logged.
     */
    class ReportCallback(private val eventType: Int) : HttpCallBack<EmptyBean>() {
        override fun onSuccess(result: EmptyBean?) {
            LePlayLog.i(TAG, "report success eventType=$eventType")
            if (eventType == EVENT_TYPE_FIRST_LAUNCH) {
                SpUtils.putBoolean(FIRST_LAUNCH_KEY, true)
            }
        }

        override fun onFailure(code: Int, msg: String?) {
            LePlayLog.w(TAG, "report fail eventType=$eventType code=$code msg=$msg")
        }
    }

    /**
     * 每 2s 轮询一次缓存的 OAID，最多等待 8s；超时或线程被中断时返回 ""。
     */
    private fun waitForOaid(): String {
        // The deadline uses elapsedRealtime, so wall-clock changes do not stretch or cut the wait.
        // Reads happen at roughly 0, 2, 4, 6 and 8 s; the last read comes before the deadline
        // check, so a value cached just in time still wins.
        val deadline = SystemClock.elapsedRealtime() + OAID_TIMEOUT_MS
        while (true) {
            // getCachedOaid already maps blank to "", so an empty string here just means the OAID
            // is not cached yet.
            val cached = getCachedOaid().ifEmpty { null }
            if (cached != null) return cached
            if (SystemClock.elapsedRealtime() >= deadline) {
                LePlayLog.w(TAG, "oaid still empty after ${OAID_TIMEOUT_MS}ms")
                return ""
            }
            try {
                Thread.sleep(OAID_POLL_INTERVAL_MS)
            } catch (_: InterruptedException) {
                // Restores the interrupt flag that sleep cleared, so the worker thread can still
                // see it after the report goes out with an empty OAID.
                Thread.currentThread().interrupt()
                return ""
            }
        }
    }

    /**
     * This wait happens inside reportAttribution on the background worker, so the caller of
     * onLaunch is never delayed by it.
     */
    private const val OAID_TIMEOUT_MS = 8_000L
    private const val OAID_POLL_INTERVAL_MS = 2_000L

    /** OAID 同步读缓存。为空或空白时返回 ""，不阻塞。 */
    private fun getCachedOaid(): String =
        SpUtils.getString("user_oaid", "").let { if (it.isNullOrBlank()) "" else it }

    /**
     * 读取 Build.SERIAL，读取失败时返回 ""。
     */
    private fun getSerial(): String =
        runCatching { Build.SERIAL }.getOrNull() ?: ""

    private fun reportXhsStart(uri: Uri?) {
        // The flag is missing until a first-launch report succeeds, so this stays true across cold
        // starts until then.
        val isFirstLaunch = !SpUtils.getBoolean(FIRST_LAUNCH_KEY, false)
        // The query is kept still percent-encoded; a null, blank or unreadable query is left out
        // of the request.
        val rawQuery = runCatching { uri?.encodedQuery }.getOrNull()?.takeIf { it.isNotBlank() }
        // Example: on a later cold start, "?clickId=a&backXHS=b" gives EVENT_TYPE_LAUNCH, while
        // "?clickId=a" alone hits the else branch and returns without reporting.
        val eventType = when {
            isFirstLaunch -> EVENT_TYPE_FIRST_LAUNCH
            // 非首启时只有同时带 clickId 和 backXHS 的 deeplink 才上报
            XhsReturnHandle.hasBackHandleParams(uri) -> EVENT_TYPE_LAUNCH
            else -> return
        }
        LePlayLog.i(TAG, "reportXhsStart eventType=$eventType hasQuery=${rawQuery != null}")
        // Runs off the calling thread because reportAttribution may sleep for up to 8 s before
        // making the network call.
        AsyncManager.getInstance("APP").exeRunnable("adAttrLaunch", Runnable {
            reportAttribution(eventType, rawQuery)
        }, null)
    }

    private fun reportAttribution(eventType: Int, rawQuery: String?) {
        val params = HashMap<String, Any>().apply {
            put("eventType", eventType)
            rawQuery?.let { put("rawQuery", it) }
            // os is always 0 and imei is always sent as an empty string.
            put("os", 0)
            put("appId", ChannelUtil.APP_KEY)
            put("deviceNum", AppSession.getInstance().uid)
            put("appVersion", AppSession.getInstance().versionName)
            // 最多轮询等待 8s 拿到 oaid；超时仍为空时上报 ""
            put("oaid", waitForOaid())
            put("imei", "")
            put("reportTime", System.currentTimeMillis())
            // uuid is added only when user_id parses as a Long; an empty or non-numeric id leaves
            // the key out.
            SpUtils.getString("user_id", "")?.toLongOrNull()?.let { put("uuid", it) }
        }
        HttpTool.httpPost(Utils.getContext(), AppUrl.AD_ATTRIBUTION_LAUNCH, params, null, ReportCallback(eventType))
    }

    /**
     * 启动时调用，冷启动时上报广告归因。
     *
     * @param uri 拉起的 deeplink，可为 null。
     * @param isColdStart 是否冷启动；只有冷启动才上报。
     */
    fun onLaunch(uri: Uri?, isColdStart: Boolean) {
        if (isColdStart) reportXhsStart(uri)
    }
}
