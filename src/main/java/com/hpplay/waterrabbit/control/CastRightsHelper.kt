/*
 * Asks a server whether the sender may mirror or push to the connected receiver, turns the reply
 * into a RightResult for a callback, and meters the time spent in a degraded mode so it can be
 * reported. checkMirrorRight sends a rights query. It falls back to MemberRightController's older
 * check when there is no login token, the request fails, the reply code is not zero, parsing fails
 * or no effective degrade config is found. checkPushRight posts to a check-and-deduct endpoint and
 * lets the push through unless the reply carries one specific degrade limit. Degrade time builds
 * up in pendingMillis from an elapsed-clock base: startDegradeReport runs a periodic report loop,
 * stopDegradeReport flushes once and clears the base, and reportResidue adds seconds counted
 * elsewhere.
 */
package com.hpplay.waterrabbit.control

import android.os.SystemClock
import com.bytedance.sdk.commonsdk.biz.proguard.login2.AppSession
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.ChannelUtil
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.Utils
import com.hpplay.waterrabbit.WrApplication
import com.hpplay.waterrabbit.helper.getUid
import com.hpplay.waterrabbit.helper.getUserId
import com.hpplay.waterrabbit.http.AppUrl
import com.hpplay.waterrabbit.http.HttpTool
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicLong

object CastRightsHelper {

    private const val TAG = "MirrorRightsHelper"
    private const val CLIENT_TYPE_SENDER = 1
    private const val CLIENT_TYPE_RECEIVER = 2

    private const val RIGHTS_CODE_LAN = "lan_mirror"
    private const val RIGHTS_CODE_WAN = "cloud_mirror"
    private const val RIGHTS_CODE_DEGRADE = "degrade"

    const val URL_TYPE_AUDIO = 101
    const val URL_TYPE_VIDEO = 102
    const val URL_TYPE_IMAGE = 103

    /**
     * Every field has a zero or empty default, so a degradeConfig object with missing keys still
     * parses; takeIfEffective decides whether it counts.
     */
    data class DegradeConfig(
        val dayTime: Int = 0,
        val remainTime: Int = 0,
        val degradeType: Int = 0,
        val resolution: String = "",
        val compression: Int = 0
    ) {
        /**
         * Returns null only when every field still holds its default, so an all-default object
         * means "no degrade". A single set field, such as compression=1, keeps the config.
         */
        fun takeIfEffective(): DegradeConfig? {
            return if (dayTime == 0 && remainTime == 0
                && degradeType == 0 && resolution.isEmpty() && compression == 0){
                null
            }else{
                this
            }
        }
    }

    /**
     * One entry of the multi-rights reply; limit is -1 when the server omits it.
     */
    data class RightItem(
        val rightsCode: String? = null,
        val limitParamCode: String? = null,
        val limit: Int = -1,
        val degradeConfig: DegradeConfig? = null
    )

    /**
     * Defaults of hasRights=true and limitType=1 apply to any key the check-and-deduct payload
     * leaves out.
     */
    data class PushRightsResponse(
        val hasRights: Boolean = true,
        val degradeConfig: DegradeConfig? = null,
        val limitReason: Int = 0,
        val limitReasonDesc: String = "",
        val limitType: Int = 1,
        val pushLimitType: String = "",
        val pushLimitTypeFun: String = ""
    )

    /**
     * In this object rightCode comes from the remainTime mapping (-1→2, 0→0, other→1) or straight
     * from the older check's reply.
     */
    data class RightResult(
        val rightCode: Int,
        val remainTime: Int?,
        val config: DegradeConfig? = null
    )

    /**
     * Elapsed-clock instant from which unreported degrade time is counted; 0 means metering is
     * off, and report then adds nothing from the clock.
     */
    @Volatile
    private var reportBaseElapsedMs = 0L
    /**
     * Milliseconds metered but not yet sent; sub-second remainders stay here between reports.
     */
    private val pendingMillis = AtomicLong(0L)
    private const val DEGRADE_REPORT_INTERVAL_MS = 3000L

    /**
     * SupervisorJob keeps a failing child from cancelling the scope, so later startDegradeReport
     * calls can still launch.
     */
    private val reportScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    private var reportJob: Job? = null


    /**
     * Synchronized so the periodic loop, reportResidue and stopDegradeReport cannot move the base
     * or take from pendingMillis at the same time and count an interval twice.
     */
    @Synchronized
    private fun report() {
        val base = reportBaseElapsedMs
        if (base != 0L) {
            val now = SystemClock.elapsedRealtime()
            val delta = now - base
            // Moving the base to now after adding delta makes each elapsed interval count exactly
            // once across successive calls.
            if (delta > 0) {
                pendingMillis.addAndGet(delta)
                reportBaseElapsedMs = now
            }
        }
        val totalMs = pendingMillis.get()
        // Only whole seconds are sent: for 7450 ms pending, sendSec is 7, 7000 ms are taken off
        // and 450 ms wait for the next call.
        val sendSec = (totalMs / 1000).toInt()
        if (sendSec <= 0) return
        // The seconds are taken off before the request completes, so a report running meanwhile
        // cannot send them again.
        pendingMillis.addAndGet(-sendSec * 1000L)

        val context = WrApplication.getApplication().applicationContext
        val params = HashMap<String, Any>()
        params["uid"] = getUid()
        params["appid"] = ChannelUtil.APP_KEY
        params["uuid"] = getUserId()
        params["time"] = sendSec
        val url = AppUrl.REPORT_DEGRADE_USED_TIME
        LePlayLog.i(TAG, "[REQ] reportDegradeUsedTime POST $url params=$params")
        HttpTool.httpPost(context, url, params, null, object : HttpTool.IHpHttpCallback {
            override fun onSuccess(res: String?) {
                LePlayLog.i(TAG, "[RES] reportDegradeUsedTime sent=${sendSec}s res=$res")
            }

            override fun onFailure(err: okhttp3.Call?, msg: String) {
                LePlayLog.i(TAG, "[FAIL] reportDegradeUsedTime sent=${sendSec}s msg=$msg; will retry later")
                // A failed send puts its seconds back, so the next successful report includes
                // them.
                pendingMillis.addAndGet(sendSec * 1000L)
            }
        })
    }

    /**
     * The callback receives exactly one RightResult, either from the degrade config or from
     * fallbackLegacy.
     */
    fun checkMirrorRight(isCloud: Boolean, callback: (RightResult) -> Unit) {
        val rightsCode = if (isCloud) RIGHTS_CODE_WAN else RIGHTS_CODE_LAN

        // An empty stored token counts as logged out, and no request is made.
        val token = SpUtils.getString("token", "")
        if (token.isEmpty()) {
            LePlayLog.i(TAG, "not logged in → fallback legacy checkMirrorRight")
            fallbackLegacy(isCloud, callback)
            return
        }

        // The request holds one entry that asks for the degrade limit parameter of the chosen
        // rights code (LAN or cloud).
        val rightsList = JSONArray()
        rightsList.put(
            JSONObject().apply {
                put("rightsCode", rightsCode)
                put("limitParamCode", RIGHTS_CODE_DEGRADE)
            }
        )

        // tvRights may be null, and then the receiver login and uuid parameters are null.
        val tvRights = MemberRightController.mInstance.getTVRights()
        val url = (AppUrl.BASE_URL_LOCAL.trimEnd(*charArrayOf()) +
                "/api/lebo-member/app/member/relation/rights/both-client/limit/multi-rights-code")
        val params = mapOf(
            "clientType" to CLIENT_TYPE_SENDER,
            "rightsCodeLimitParams" to rightsList.toString(),
            "apiVersion" to "1.0",
            "receiverApkVersion" to SDKManager.getInstance().connectedAPPVersion,
            "receiverAppid" to SDKManager.getInstance().onConnectServiceInfo?.appId,
            "receiverIsLogin" to tvRights?.receiverIsLogin,
            "receiverSdkVersion" to SDKManager.getInstance().connectedSDKVersion,
            "receiverUid" to SDKManager.getInstance().connectedUid,
            "receiverUuid" to tvRights?.receiverUuid,
            "senderAppid" to ChannelUtil.APP_KEY,
            "senderUid" to getUid(),
            "senderUuid" to getUserId(),
            "senderVersion" to AppSession.getInstance().versionCode
        )
        LePlayLog.i(TAG, "[REQ] checkRight GET $url isCloud=$isCloud params=$params")
        HttpTool.httpGet(Utils.getContext(), url, params, null, object : HttpTool.IHpHttpCallback {
            override fun onSuccess(res: String?) {
                LePlayLog.i(TAG, "[RES] checkRight isCloud=$isCloud res=$res")
                if (res == null) {
                    fallbackLegacy(isCloud, callback); return
                }
                try {
                    // A missing code reads as -1, so a reply without a code is treated as a
                    // failure.
                    val code = JSONObject(res).optInt("code", -1)
                    if (code != 0) {
                        LePlayLog.i(TAG, "checkRight API failed: code=$code")
                        fallbackLegacy(isCloud, callback)
                        return
                    }
                    // A missing result array becomes empty, so handleMultiRightsResult finds no
                    // degrade item and uses the older check.
                    val arr = JSONObject(res).optJSONArray("result") ?: JSONArray()
                    val rights = MutableList(arr.length()) { i ->
                        arr.optJSONObject(i).let { o ->
                            val cfg = o.optJSONObject("degradeConfig")
                            RightItem(
                                o.optString("rightsCode"),
                                o.optString("limitParamCode"),
                                o.optInt("limit", -1),
                                cfg?.let {
                                    // A present but empty degradeConfig gives an all-default
                                    // config, which takeIfEffective later drops.
                                    DegradeConfig(
                                        it.optInt("dayTime", 0),
                                        it.optInt("remainTime", 0),
                                        it.optInt("degradeType", 0),
                                        it.optString("resolution", ""),
                                        it.optInt("compression", 0)
                                    )
                                }
                            )
                        }
                    }
                    handleMultiRightsResult(rightsCode, rights, isCloud, callback)
                } catch (e: JSONException) {
                    LePlayLog.i(TAG, "parse error: ${e.message}")
                    fallbackLegacy(isCloud, callback)
                }
            }

            override fun onFailure(err: okhttp3.Call?, msg: String) {
                LePlayLog.i(TAG, "[FAIL] checkRight isCloud=$isCloud msg=$msg")
                fallbackLegacy(isCloud, callback)
            }
        })
    }

    /**
     * Passes the older controller's rightCode and remainTime through unchanged; the result has no
     * degrade config.
     */
    private fun fallbackLegacy(isCloud: Boolean, callback: (RightResult) -> Unit) {
        LePlayLog.i(TAG, "fallbackLegacy enter isCloud:$isCloud → MemberRightController.checkMirrorRight")
        MemberRightController.mInstance.checkMirrorRight(isCloud, null) { rightCode, remainTime ->
            LePlayLog.i(TAG, "fallbackLegacy onReply isCloud:$isCloud rightCode=$rightCode remainTime=$remainTime")
            callback(RightResult(rightCode, remainTime))
        }
    }

    private fun handleMultiRightsResult(
        rightsCode: String,
        result: List<RightItem>?,
        isCloud: Boolean,
        callback: (RightResult) -> Unit
    ) {
        // The wanted item has rightsCode "degrade" and limitParamCode equal to the requested code,
        // so with isCloud=false it must carry limitParamCode "lan_mirror".
        val degradeItem = result?.find {
            it.rightsCode == RIGHTS_CODE_DEGRADE && it.limitParamCode == rightsCode
        }
        val degrade = degradeItem?.degradeConfig?.takeIfEffective()
        if (degrade != null) {
            LePlayLog.i(TAG, "degradeConfig hit → isCloud:$isCloud degrade:$degrade")
            // Maps remainTime to rightCode as follows: -1 gives 2, 0 gives 0, and any other value,
            // such as 120, gives 1.
            callback(RightResult(
                if (degrade.remainTime == -1) 2 else if (degrade.remainTime == 0) 0 else 1,
                degrade.remainTime,
                degrade
            ))
        } else {
            LePlayLog.i(TAG, "no degradeConfig → isCloud:$isCloud fallback legacy checkMirrorRight")
            fallbackLegacy(isCloud, callback)
        }
    }


    /**
     * Unlike checkMirrorRight, this never calls the older check; a failed or unreadable reply lets
     * the push through.
     */
    fun checkPushRight(callback: (RightResult) -> Unit) {
        val tvRights = MemberRightController.mInstance.getTVRights()
        val url = (AppUrl.BASE_URL_LOCAL.trimEnd(*charArrayOf()) +
                "/api/lebo-member/app/member/paidConfig/check-and-deduct")
        // urlType is always URL_TYPE_IMAGE, and the uid and uuid parameters describe the connected
        // receiver, not the sender.
        val params = mapOf(
            "appid" to SDKManager.getInstance().onConnectServiceInfo?.appId,
            "clientType" to CLIENT_TYPE_SENDER,
            "protoVersion" to "1.3",
            "swList" to 0,
            "pushProtocol" to 5,
            "receiverSdkVersion" to SDKManager.getInstance().connectedSDKVersion,
            "senderAppid" to ChannelUtil.APP_KEY,
            "senderUid" to getUid(),
            "senderUuid" to getUserId(),
            "senderVersion" to AppSession.getInstance().versionCode,
            "uid" to SDKManager.getInstance().connectedUid,
            "uuid" to tvRights?.receiverUuid,
            "urlType" to URL_TYPE_IMAGE,
            "" to SDKManager.getInstance().connectedAPPVersion,
        )
        LePlayLog.i(TAG, "[REQ] checkPushRight $url body=$params")
        HttpTool.httpPost(Utils.getContext(), url, params, null, object : HttpTool.IHpHttpCallback {
            override fun onSuccess(res: String?) {
                LePlayLog.i(TAG, "[RES] checkPushRight res=$res")
                // Any reply that parses to null reaches handlePushResult as null and ends up
                // allowed.
                handlePushResult(parsePushRightsResponse(res), callback)
            }

            override fun onFailure(err: okhttp3.Call?, msg: String) {
                LePlayLog.i(TAG, "[FAIL] checkPushRight msg=$msg; fallback 放行 (不阻断投屏)")
                handlePushResult(null, callback)
            }

            private fun parsePushRightsResponse(res: String?): PushRightsResponse? {
                if (res.isNullOrEmpty()) return null
                return try {
                    val root = JSONObject(res)
                    // Here a missing code reads as 0, so a reply with only a result object is
                    // accepted.
                    val code = root.optInt("code", 0)
                    val payload = root.optJSONObject("result")
                    if (code != 0 || payload == null) {
                        LePlayLog.i(TAG, "check-and-deduct result missing: code=$code")
                        return null
                    }
                    // An absent or empty degradeConfig object becomes null rather than an
                    // all-default config.
                    val cfg = payload.optJSONObject("degradeConfig")
                    PushRightsResponse(
                        hasRights = payload.optBoolean("hasRights", true),
                        degradeConfig = if (cfg == null || cfg.length() == 0) null else DegradeConfig(
                            dayTime = cfg.optInt("dayTime", 0),
                            remainTime = cfg.optInt("remainTime", 0),
                            degradeType = cfg.optInt("degradeType", 0),
                            resolution = cfg.optString("resolution", ""),
                            compression = cfg.optInt("compression", 0)
                        ),
                        limitReason = payload.optInt("limitReason", 0),
                        limitReasonDesc = payload.optString("limitReasonDesc", ""),
                        limitType = payload.optInt("limitType", 1),
                        pushLimitType = payload.optString("pushLimitType", ""),
                        pushLimitTypeFun = payload.optString("pushLimitTypeFun", "")
                    )
                } catch (e: JSONException) {
                    LePlayLog.i(TAG, "check-and-deduct parse error: ${e.message}")
                    null
                }
            }
        })
    }

    /**
     * Degrades only when pushLimitTypeFun is "3", limitReason is 8 and the config is effective;
     * any other reply, including null, allows the push.
     */
    private fun handlePushResult(result: PushRightsResponse?, callback: (RightResult) -> Unit) {
        val degrade = result?.degradeConfig?.takeIfEffective()
        // pushLimitTypeFun=3 + limitReason=8 + degradeConfig 有效 → 走降级；否则放行（rightCode=2, remainTime=-1）
        val isPushDegrade = result?.pushLimitTypeFun == "3" &&
                result.limitReason == 8 &&
                degrade != null
        // Example: pushLimitTypeFun "3", limitReason 8 and remainTime 0 give RightResult(0, 0,
        // config), the same mapping handleMultiRightsResult uses.
        if (isPushDegrade) {
            LePlayLog.i(TAG, "push 降级限制(pushLimitTypeFun=3 limitReason=8) → degrade:$degrade")
            // Cannot be null here, because isPushDegrade already required degrade != null.
            val config = degrade!!
            callback(RightResult(
                if (config.remainTime == -1) 2 else if (config.remainTime == 0) 0 else 1,
                config.remainTime,
                config
            ))
        } else {
            LePlayLog.i(TAG, "push 有权益(pushLimitTypeFun=${result?.pushLimitTypeFun} limitReason=${result?.limitReason})")
            // 2 with remainTime -1 matches what the mapping gives for unlimited time.
            callback(RightResult(2, -1, null))
        }
    }

    /**
     * Adds the seconds and reports at once. This works even while metering is off, because report
     * then adds nothing from the clock.
     */
    fun reportResidue(seconds: Int) {
        if (seconds <= 0) return
        LePlayLog.online(TAG, "reportResidue $seconds")
        pendingMillis.addAndGet(seconds * 1000L)
        report()
    }

    /**
     * Does nothing while a job exists. alreadyUsedSeconds moves the base back: for 30, the base is
     * now minus 30000 ms, so the first tick counts those 30 s plus the time that has passed.
     */
    @Synchronized
    fun startDegradeReport(alreadyUsedSeconds: Int = 0) {
        if (reportJob != null) return
        reportBaseElapsedMs = SystemClock.elapsedRealtime() - alreadyUsedSeconds * 1000L
        LePlayLog.i(TAG, "startDegradeReport alreadyUsed=$alreadyUsedSeconds")
        // Reports the used degrade time periodically until the job is stopped
        reportJob = reportScope.launch {
            // Reports every DEGRADE_REPORT_INTERVAL_MS for as long as reportJob stays set;
            // stopDegradeReport clearing it ends the loop after its current pass.
            do {
                Thread.sleep(DEGRADE_REPORT_INTERVAL_MS)
                report()
            } while (reportJob != null)
        }
    }

    @Synchronized
    fun stopDegradeReport() {
        reportJob?.cancel()
        reportJob = null
        report()
        reportBaseElapsedMs = 0L
        LePlayLog.i(TAG, "stopDegradeReport")
    }
}
