/*
 * Routes pass-through messages between LelinkSourceSDK and the app. A single instance registers an
 * SDK listener that cleans each incoming string, switches on its numeric option and hands it to a
 * private handler, while the send methods wrap outgoing payloads into SDK options. Handlers parse
 * JSON, write connection capabilities into SDKManager, persist flags through SpUtils or
 * CookiesUtils, and announce results as LeboEvent events. Options with no handler go to
 * IPassMsgListener objects held in a lock-guarded set. setListener and setPassCallBack must run
 * before anything arrives, because nothing is received or reported until they register with the
 * SDK.
 */
package com.hpplay.common.manager

import android.text.TextUtils
import com.bytedance.sdk.commonsdk.biz.proguard.login2.AppSession
import com.hpplay.cls.plugin.network_diagnosis.diagnosis.PingResult
import com.hpplay.cls.plugin.network_diagnosis.netanalysis.config.NetLevelConfig
import com.hpplay.common.AppUrl
import com.hpplay.common.GlobalConstant
import com.hpplay.common.R
import com.hpplay.common.asyncmanager.AsyncHttpParameter
import com.hpplay.common.asyncmanager.AsyncManager
import com.hpplay.common.base.ActivityLifecycle
import com.hpplay.common.listeners.IPassMsgListener
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.ChannelUtil
import com.hpplay.common.util.CookiesUtils
import com.hpplay.common.util.GsonUtil
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.ToastUtils
import com.hpplay.common.util.Utils
import com.hpplay.entity.UserInfoEntity
import com.hpplay.event.ApplyJoinRoomEvent
import com.hpplay.event.GetFreeVipEvent
import com.hpplay.event.LeboEvent
import com.hpplay.event.LogoutEvent
import com.hpplay.event.MsgBoxRedDotEvent
import com.hpplay.event.PassMsgEvent
import com.hpplay.event.PassMsgSendFailEvent
import com.hpplay.event.RefundEvent
import com.hpplay.event.RightsMsgEvent
import com.hpplay.event.ShareGetFreeTimeEvent
import com.hpplay.event.TvChangeResolutionEvent
import com.hpplay.event.TvOffLineEvent
import com.hpplay.helper.VerificationHelperFactory
import com.hpplay.sdk.source.api.IRelevantInfoListener
import com.hpplay.sdk.source.api.LelinkSourceSDK
import com.hpplay.sdk.source.bean.PassBean
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Used through the companion's lazy instance. Apart from the listener set and the continue-mirror
 * flag, all state the handlers produce lives in SDKManager, SpUtils, CookiesUtils or AppSession.
 */
class PassMsgManager {

    /**
     * Set to true when a passtype 302 message arrives, and set back to false only by
     * consumeContinueMirrorEvent. Nothing in this class reads it, so other code checks it and then
     * consumes it.
     */
    var notifyContinueMirror = false

    /**
     * Every method that touches the set synchronizes on the set itself. Because it is a set,
     * adding the same listener twice keeps one entry, so that listener is called once per
     * dispatch.
     */
    private val listeners = mutableSetOf<IPassMsgListener>()

    /**
     * Asks the TV for its round-trip time by sending a bare passtype 304 payload. The answer
     * arrives as passtype 305 on LEBO_PASS_DATA and is turned into a PingResult in
     * processLeboPassData. Only called when a connect message carries checkRtt equal to "1".
     */
    private fun checkTvRtt() {
        try {
            val notifyObject = JSONObject()
            notifyObject.put("passtype", 304)
            sendLeboPassData(notifyObject.toString(), ChannelUtil.APP_KEY)
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    /**
     * Applies the fields that local and public connect messages share to SDKManager and global
     * state. Every lookup uses opt methods, so a missing key yields 0 or an empty string rather
     * than an exception. Any other failure is logged, and the fields after the failing step keep
     * their previous values.
     */
    private fun commonConnectData(jsonObject: JSONObject) {
        try {
            val currentPlatform = jsonObject.optInt("plat")
            // Only plat values 100 and 103 change the receiver platform. Any other value,
            // including a missing key read as 0, leaves the previous setting.
            when (currentPlatform) {
                100 -> setRcvPlatform("tv")
                103 -> setRcvPlatform("pc")
            }
            // sm is tested by substring, so for sm "3,22,69,1" both sassAuth and mirror video mode
            // become true. When sassAuth holds, an enterprise licence request is sent for the
            // connected uid, and that request is skipped if the uid is empty.
            val manifestType = jsonObject.optString("sm")
            //支持sass平台授权
            val sassAuth = manifestType.contains("22")
            SDKManager.getInstance().manifestTypeIsSupportSassAuth = sassAuth
            if (sassAuth) {
                val targetUid = SDKManager.getInstance().connectedUid
                sendPassDataForEnterpriseAccessLicense(targetUid)
            }
            //是否支持镜像视频模式
            SDKManager.getInstance().supportMirrorVideoMode = manifestType.contains("69,1")
            val tvAppId = jsonObject.optString("appID")
            // traceId is overwritten only when appID is present and non-empty, so an earlier value
            // survives connect messages that lack it.
            if (!TextUtils.isEmpty(tvAppId)) {
                AppSession.getInstance().traceId = tvAppId
            }
            val serviceType = jsonObject.optInt("serviceType")
            // Hotel mode is recomputed on every connect message, so a message without serviceType
            // (read as 0) switches it off.
            GlobalConstant.IS_HOTEL_MODEL = serviceType == 1
            val meetingType = jsonObject.optInt("meeting")
            val mirror = jsonObject.optInt("mirror")
            // For example, osVersion 18 marks the TV as too low even when mirror is 1. A message
            // without osVersion is judged by mirror == -1 alone, because the has() check stops the
            // default 0 from counting.
            val osVersion = jsonObject.optInt("osVersion")
            //android4.4才支持投屏
            SDKManager.getInstance().tvSystemIsLow =
                mirror == -1 || (jsonObject.has("osVersion") && osVersion < 19)
            // Read with a null fallback; the cloud mirror support flag set below is false only
            // when cmirror is present as an empty string.
            val cloudMirror = jsonObject.optString("cmirror", null)
            //判断对端是否支持云镜像
            SDKManager.getInstance().isSinkSupportCloudMirror = "" != cloudMirror
            // Version fields are stored as read: a missing sdkVer becomes an empty string and a
            // missing appVer becomes 0.
            val plasterSdkVersion = jsonObject.optString("sdkVer")
            SDKManager.getInstance().connectedSDKVersion = plasterSdkVersion
            val platerAppVersion = jsonObject.optInt("appVer")
            SDKManager.getInstance().connectedAPPVersion = platerAppVersion
            LePlayLog.i(
                TAG,
                "lbpassdata:platform:" + currentPlatform +
                    " tvAppId=" + tvAppId + " serviceType:" + serviceType
                    + " meeting:" + meetingType + " sdkVer:" + plasterSdkVersion
                    + " appVer:" + platerAppVersion
            )
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    /**
     * Has no try block of its own, so malformed JSON throws to the catch in setListener and no
     * event is posted. Missing fields fall back to -1 for numbers and to empty strings for text
     * before being posted as an ApplyJoinRoomEvent.
     */
    private fun processApplyJoinRoom(resultStr: String) {
        LePlayLog.i(TAG, "processApplyJoinRoom:$resultStr")
        val jobApplyJoinRoom = JSONObject(resultStr)
        val type = jobApplyJoinRoom.optInt("type", -1)
        val sessionId = jobApplyJoinRoom.optString("sessionId", "")
        val roomId = jobApplyJoinRoom.optString("roomId", "")
        val applyUsername = jobApplyJoinRoom.optString("applyUsername", "")
        val applyTimeOutSeconds = jobApplyJoinRoom.optInt("applyTimeOutSeconds", -1)
        LeboEvent.getDefault().post(
            ApplyJoinRoomEvent(
                type,
                sessionId,
                roomId,
                applyUsername,
                applyTimeOutSeconds
            )
        )
    }

    /**
     * Posts a RefundEvent only when status is 1 and the message's uuid equals the stored user_id.
     * With no stored user id, the default empty string matches only a message whose uuid is
     * missing or empty.
     */
    private fun processBuyVip(data: JSONObject) {
        try {
            val uid = data.optString("uuid")
            val status = data.optInt("status")
            val userId = SpUtils.getString("user_id", "")
            if (uid == userId && status == 1) {
                LeboEvent.getDefault().post(RefundEvent())
            }
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    /**
     * Forwards the resolution string unchanged; a missing key posts an event carrying an empty
     * string. Parse errors propagate to the catch in setListener.
     */
    private fun processChangeResolution(resultStr: String) {
        val jobTvChangeResolution = JSONObject(resultStr)
        val resolution = jobTvChangeResolution.optString("resolution")
        LePlayLog.i(TAG, "processChangeResolution:resolution:$resolution")
        LeboEvent.getDefault().post(TvChangeResolutionEvent(resolution))
    }

    /**
     * Keeps cookies per domain in CookiesUtils, stored as a JSON array string of objects with
     * name, cookie and expireAt. For a known domain, the entry with the same name is updated in
     * place or a new one is appended. A new domain starts a one-element array.
     */
    private fun processCloudDeskCookie(data: JSONObject) {
        try {
            val tname = data.optString("domain")
            val name = data.optString("name")
            val mdata = data.optString("data")
            val expireAt = data.optString("expireAt")
            val urlvalue = CookiesUtils.get(tname)
            if (!TextUtils.isEmpty(urlvalue)) { //已经存储过该域名
                val jsonArray = JSONArray(urlvalue)
                val length = jsonArray.length()
                var nameExis = false
                for (i in 0 until length) {
                    // Any element that is not an object, or that lacks name, throws here. The
                    // outer catch logs it, and nothing is saved for this message.
                    val obj = jsonArray[i] as JSONObject
                    if (obj.getString("name") == name) {
                        nameExis = true
                        obj.put("cookie", mdata)
                        obj.put("expireAt", expireAt)
                        // Stops at the first entry with this name, so later entries with the same
                        // name are left as they are.
                        break
                    }
                }
                //不存在对应name的cookie，则做添加处理
                if (!nameExis) {
                    val jsonObject = JSONObject()
                    jsonObject.put("name", name)
                    jsonObject.put("cookie", mdata)
                    jsonObject.put("expireAt", expireAt)
                    jsonArray.put(jsonObject)
                }
                // Shadows the data parameter. The whole array, including untouched entries for
                // other names, is written back under the domain key.
                val data = jsonArray.toString()
                CookiesUtils.save(tname, data)
            } else {
                val jsonArray = JSONArray()
                val jsonObject = JSONObject()
                jsonObject.put("name", name)
                jsonObject.put("cookie", mdata)
                jsonObject.put("expireAt", expireAt)
                jsonArray.put(jsonObject)
                val data = jsonArray.toString()
                CookiesUtils.save(tname, data)
            }
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }

    }

    /**
     * Posts GetFreeVipEvent only for the logged-in user, found by comparing uuid with the stored
     * user_id. Parse errors reach the catch in setListener.
     */
    private fun processGetFreeVip(resultStr: String) {
        LePlayLog.i(TAG, "processGetFreeVip:$resultStr")
        val jobGetFreeVip = JSONObject(resultStr)
        val uid = jobGetFreeVip.optString("uuid")
        val userId = SpUtils.getString("user_id", "")
        if (uid == userId) {
            LeboEvent.getDefault().post(GetFreeVipEvent())
        }
    }

    /**
     * Handles the general pass channel. It ignores blank strings and messages without a data
     * object, then drops any message whose uid differs from SDKManager's tempTvUid. The uid is
     * taken from data first, and from the top level when data has none. A message with no uid at
     * either level is not dropped.
     */
    private fun processLeboPassData(result: String) {
        try {
            if (!TextUtils.isEmpty(result)) {
                LePlayLog.i(TAG, "pass data=" + result)
                val jobPass = JSONObject(result)
                val data = jobPass.optJSONObject("data")
                if (data != null) {
                    var uid = data.optString("uid")
                    if (uid.isNullOrEmpty()) {
                        uid = jobPass.optString("uid")
                    }
                    val tempTvUid = SDKManager.getInstance().tempTvUid
                    if (!TextUtils.isEmpty(uid) && uid != tempTvUid) {
                        val message = "消息丢弃：uid=$uid currentConnectUid=$tempTvUid（uid 缺失或与当前连接不一致）"
                        LePlayLog.online(TAG, message)
                        return
                    }
                    val passtype = data.optInt("passtype")
                    val msg = data.optJSONObject("msg")
                    // Passtype 301 needs a msg object to be posted as a RightsMsgEvent. A 301
                    // without msg falls through the chain to the generic branch at the end.
                    if (passtype == 301 && msg != null) {
                        LeboEvent.getDefault().post(RightsMsgEvent(passtype, msg))
                    } else if (passtype == 302) { // 续接投屏触发的消息
                        // Marks the pending continue-mirror state and answers the TV with passtype
                        // 303. If the send fails, the failure is logged but the flag stays set.
                        notifyContinueMirror = true
                        try {
                            val notifyObject = JSONObject()
                            notifyObject.put("passtype", 303)
                            sendLeboPassData(notifyObject.toString(), ChannelUtil.APP_KEY)
                        } catch (e: Exception) {
                            LePlayLog.w(TAG, e)
                        }
                    } else if (passtype == 305) { // 端侧返回rtt
                        if (msg != null) {
                            // A missing rtt reads as 0 and is still graded by NetLevelConfig. The
                            // PingResult is flagged fromTvRtt so subscribers can tell it apart
                            // from a local ping. A 305 message without msg posts nothing.
                            val rtt = msg.optInt("rtt")
                            val result = PingResult()
                            result.avgLevel = NetLevelConfig.analysisAvgDelayLevel(rtt)
                            result.fromTvRtt = true
                            LeboEvent.getDefault().post(result)
                        }
                    } else {
                        // Every other passtype is parsed again, as the whole string, into a
                        // PassMsgEvent. A null result ends handling without posting anything.
                        val mLeboPassData = GsonUtil.fromJson(
                            result,
                            PassMsgEvent::class.java
                        ) ?: return
                        val tvAppId = mLeboPassData.data?.appID
                        if (!TextUtils.isEmpty(mLeboPassData.data?.appID)) {
                            LePlayLog.i(TAG, "tvAppId====$tvAppId")
                            AppSession.getInstance().traceId = tvAppId
                        }
                        // For passtype 202 with interacttype 0, noCollection becomes true only
                        // when state is 0. Other interacttypes leave it unchanged.
                        if (mLeboPassData.data?.passtype == 202) {
                            if (mLeboPassData.data?.interacttype == 0) {
                                SDKManager.getInstance().noCollection =
                                    mLeboPassData.data != null && mLeboPassData.data?.state == 0
                            }
                        }
                        // The parsed event is posted whatever its passtype, after the traceId and
                        // noCollection updates.
                        LeboEvent.getDefault().post(mLeboPassData)
                    }
                }
            }
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }

    }

    /**
     * Handles connect data from a local connection. The shared fields are applied first through
     * commonConnectData, then the local-only capabilities, which are integer flags where only 1
     * counts. Ends with notifyPassThroughMsg, which the public connect path does not call.
     */
    private fun processLocalConnectPassData(result: String) {
        try {
            LePlayLog.i(TAG, "processLocalConnectPassData++++")
            val data = JSONObject(result)
            commonConnectData(data)
            //支持投屏空间
            val space = data.optInt("castSpace")
            SDKManager.getInstance().castSpace = space
            // Stores cast-space support keyed by the connected uid, so each TV keeps its own flag
            // in storage.
            SpUtils.putBoolean(
                SDKManager.getInstance().connectedUid,
                space == 1
            )
            LePlayLog.i(TAG, SDKManager.getInstance().connectedUid + "是否支持投屏空间:" + space)
            //是否支持镜像投屏到无线投屏
            val supportMirrorToWireless = data.optInt("mirrorSwitchSpace") == 1
            SDKManager.getInstance().isSupportMirror2WR = supportMirrorToWireless
            // appRightsSync and checkRtt are compared as strings, so only "1" enables them;
            // missing keys default to "0".
            val needCheckPushMirror = data.optString("appRightsSync", "0") == "1"
            SDKManager.getInstance().needCheckPushMirror = needCheckPushMirror
            val needCheckTvRtt = data.optString("checkRtt", "0") == "1"
            if (needCheckTvRtt) {
                checkTvRtt()
            }
            SDKManager.getInstance().notifyPassThroughMsg()
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }

    }

    /**
     * Type 3 checks the current user's login against the server. Type 5 posts a RefundEvent
     * without any uid check, and other types are ignored. JSON errors here go to the catch in
     * setListener.
     */
    private fun processLoginRace(resultStr: String) {
        val jobLogin = JSONObject(resultStr)
        if (jobLogin.optInt("type") == 3) {
            val uid = jobLogin.optString("uuid")
            val userId = SpUtils.getString("user_id", "")
            if (uid == userId) { // 用token查询用户信息，校验失败则退出登录
                // The query URL is GET_USER_INFO with the stored token appended; an empty token
                // still sends the request.
                val getUserInfo = AsyncHttpParameter(
                    AppUrl.GET_USER_INFO +
                        SpUtils.getString("token", ""), ""
                )
                AsyncManager.getInstance("APP")
                    .exeHttpTaskMainCallback("cUToken", getUserInfo) { taskDownload ->
                        try {
                            LePlayLog.i(TAG, " check user  result: " + taskDownload.out.result)
                            // Only a result type of 0 is parsed. A parsed response with any code
                            // other than 200 logs the user out, shows the message's content as a
                            // toast, and posts LogoutEvent through a runnable on the APP async
                            // manager. A null parse result does nothing.
                            if (taskDownload.out.resultType == 0) {
                                val value = Utils.parseResult(
                                    taskDownload,
                                    UserInfoEntity::class.java
                                ) as UserInfoEntity?
                                if (value != null && value.code != 200) { // 开始退出账号
                                    VerificationHelperFactory.getInstance().logout(
                                        Utils.getContext(), false
                                    )
                                    ToastUtils.toastMessage(jobLogin.optString("content"))
                                    AsyncManager.getInstance("APP")
                                        .exeRunnable("ActionLoginPreemptRun",
                                            Runnable {
                                                LeboEvent.getDefault().post(
                                                    LogoutEvent(
                                                        1,
                                                        jobLogin.optString("content")
                                                    )
                                                )
                                            }, null)
                                }
                            }
                        } catch (e: Exception) {
                            LePlayLog.w(TAG, e)
                        }
                    }
            }
        } else if (jobLogin.optInt("type") == 5) { // 退款消息
            LeboEvent.getDefault().post(RefundEvent())
        }
    }

    /**
     * Handles connect data from a public connection. After the shared fields are applied,
     * capabilities come from single characters of the fe string rather than from named keys.
     */
    private fun processPublicConnectPassData(resultStr: String) {
        try {
            LePlayLog.i(TAG, "processPublicConnectPassData++++")
            val data = JSONObject(resultStr)
            commonConnectData(data)
            //支持投屏空间
            val fe = data.optString("fe")
            // Index 8 of fe is read for cast space and index 12 for cloud push. For fe
            // "0000000010001" both are '1', giving castSpace 1 and cloud push true. A string
            // shorter than 9 gives castSpace 0, and one shorter than 13 leaves cloud push true.
            val space = if (fe.length >= 9) {
                val supportCastSpace = fe[8].toString()
                if (supportCastSpace == "1") {
                    1
                } else {
                    0
                }
            } else {
                0
            }
            SDKManager.getInstance().castSpace = space
            val fourteen = if (fe.length >= 13) {
                val supportCloudPush = fe[12].toString()
                supportCloudPush == "1"
            } else {
                true
            }
            SDKManager.getInstance().isSupportCloudPush = fourteen
            SpUtils.putBoolean(
                SDKManager.getInstance().connectedUid,
                space == 1
            )
            val needCheckPushMirror = data.optString("appRightsSync", "0") == "1"
            SDKManager.getInstance().needCheckPushMirror = needCheckPushMirror
            LePlayLog.i(TAG, SDKManager.getInstance().connectedUid + "是否支持投屏空间:" + space)
            val needCheckTvRtt = data.optString("checkRtt", "0") == "1"
            if (needCheckTvRtt) {
                checkTvRtt()
            }
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }

    }

    private fun processShareSuccess(resultStr: String) {
        LePlayLog.i(TAG, "processShareSuccess:$resultStr")
        LeboEvent.getDefault().post(ShareGetFreeTimeEvent())
    }

    /**
     * Persists three rights flags from integer fields, each true only when its field is 1; missing
     * fields store false. The values go to SpUtils rather than SDKManager, so readers must use
     * those keys.
     */
    private fun processTvRights(resultStr: String) {
        try {
            val data = JSONObject(resultStr)
            val enterprise = data.optInt("enterprise")
            val cloudMirror = data.optInt("cm")
            val limit = data.optInt("limit")
            LePlayLog.i(
                TAG,
                "enterprise=$enterprise cm=$cloudMirror limit=$limit"
            )
            val enterpriseAuth = enterprise == 1
            //是否有云镜像投屏权益
            val enterpriseCastAuth = cloudMirror == 1
            val castLimit = limit == 1
            LePlayLog.i(
                TAG,
                "当前连接设备是否企业授权：$enterpriseAuth 是否有云镜像权益：$enterpriseCastAuth 是否达到上限=$castLimit"
            )
            SpUtils.putBoolean("enterprise_auth", enterpriseAuth)
            SpUtils.putBoolean("enterprise_could_cast_auth", enterpriseCastAuth)
            SpUtils.putBoolean("cast_limit", castLimit)
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    /**
     * When the TV reports isSupported as false, playback stops and a toast is shown on the current
     * activity's UI thread; the toast is skipped if no activity is tracked. A PassMsgEvent
     * carrying the flag is posted in both cases, and a missing key reads as false.
     */
    private fun processTvSoLoadState(resultStr: String) {
        try {
            val data = JSONObject(resultStr)
            val isLoadSo = data.optBoolean("isSupported")
            LePlayLog.i(TAG, "tv端so加载是否完成:$isLoadSo")
            if (!isLoadSo) {
                SDKManager.getInstance().stopPlay()
                val currentActivity = ActivityLifecycle.getInstance().getCurrentActivity()
                currentActivity?.runOnUiThread {
                    ToastUtils.toastMessage(
                        R.string.tv_not_load_so
                    )
                }
            }
            val event = PassMsgEvent()
            event.tvIsLoadSo = isLoadSo
            LeboEvent.getDefault().post(event)
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    /**
     * Maps the whole message onto PassMsgEvent with Gson and posts it as is. Failures propagate to
     * the catch in setListener.
     */
    private fun processWrPassData(resultStr: String) {
        val mWrPassData: PassMsgEvent = GsonUtil.fromJson(resultStr, PassMsgEvent::class.java)
        LeboEvent.getDefault().post(mWrPassData)
    }

    /**
     * Sends the uid as a JSON object through SDK option 22 and returns without sending when uid is
     * empty. If the put fails, the failure is logged and the object is still sent.
     */
    private fun sendPassDataForEnterpriseAccessLicense(uid: String) {
        LePlayLog.i(TAG, "send pass get enterprise auth start...uid=$uid")
        if (TextUtils.isEmpty(uid)) return
        val jsonObject = JSONObject()
        try {
            jsonObject.put("uid", uid)
        } catch (e: JSONException) {
            LePlayLog.w(TAG, e)
        }
        LelinkSourceSDK.getInstance().setOption(22, jsonObject)
    }

    private fun setRcvPlatform(rcvPlatform: String) {
        SDKManager.getInstance().setRcvPlatform(rcvPlatform)
    }

    /**
     * Adding, removing, clearing and dispatching all lock the same set, so changes from other
     * threads wait while a dispatch is running.
     */
    fun addPassMsgListener(listener: IPassMsgListener) {
        synchronized(listeners) {
            listeners.add(listener)
        }
    }

    fun consumeContinueMirrorEvent() {
        notifyContinueMirror = false
    }

    /**
     * Calls every listener while holding the lock. An exception from one listener is logged, and
     * the remaining listeners are still called.
     */
    fun dispatchMessage(action: Int?, jsonBody: String?) {
        synchronized(listeners) {
            listeners.forEach {
                try {
                    it.onPassMsg(action, jsonBody)
                } catch (e: Exception) {
                    LePlayLog.w(
                        TAG, "Dispatch message to listener failed", e
                    )
                }
            }
        }
    }

    /**
     * Tells the TV the current cast file type with passtype 3000; thirdAppId is added only when
     * appId is non-null. notifyTvQuitCasType sends the matching 3001 with no other fields.
     */
    fun notifyTvCastType(type: Int, appId: String? = null) {
        try {
            val notifyObject = JSONObject()
            notifyObject.put("passtype", 3000)
            notifyObject.put("fileType", type)
            appId?.let {
                notifyObject.put("thirdAppId", appId)
            }
            sendLeboPassData(notifyObject.toString(), ChannelUtil.APP_KEY)
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    fun notifyTvQuitCasType() {
        try {
            val notifyObject = JSONObject()
            notifyObject.put("passtype", 3001)
            sendLeboPassData(notifyObject.toString(), ChannelUtil.APP_KEY)
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    /**
     * Drops all listeners. The SDK callbacks registered by setListener and setPassCallBack stay in
     * place.
     */
    fun release() {
        synchronized(listeners) {
            listeners.clear()
        }
    }

    fun removePassMsgListener(listener: IPassMsgListener) {
        synchronized(listeners) {
            listeners.remove(listener)
        }
    }

    /**
     * Every pass message sent from inside this class goes through here, as SDK option 100 with the
     * given app key and false as the last flag.
     */
    fun sendLeboPassData(data: String, appid: String) {
        LePlayLog.i(TAG, "sendLeboPassData:$data")
        LelinkSourceSDK.getInstance().setOption(100, data, appid, false)
    }

    /**
     * Uses option 48, the same number as WR_PASS_DATA, with true as the flag. It also passes the
     * sink uid, which sendLeboPassData does not.
     */
    fun sendWrPassData(data: String, appid: String?, sinkUid: String?) {
        LePlayLog.i(TAG, "sendWrPassData:$data,sinkUid:,$sinkUid")
        LelinkSourceSDK.getInstance().setOption(48, data, appid, true, sinkUid)
    }

    /**
     * Registers the pass-through listener with the SDK. Every incoming message is cleaned and
     * routed by option number, and any exception from a handler is caught here, so one bad message
     * does not stop later ones.
     */
    fun setListener() {
        LelinkSourceSDK.getInstance().setPassThroughListener(object : IRelevantInfoListener {
            override fun onReverseInfoResult(option: Int, result: String) {
                try {
                    // Unescapes nested JSON by dropping every backslash and then stripping the
                    // quotes around embedded objects: {"data":"{\"a\":1}"} becomes
                    // {"data":"{"a":1}"}, then {"data":{"a":1}"}, then {"data":{"a":1}}.
                    var newResult = result.replace(Regex("\\\\"), "")
                    newResult = newResult.replace(Regex("\"\\{"), "{")
                    newResult = newResult.replace(Regex("\\}\""), "}")
                    LePlayLog.i(TAG, "option= $option result= $newResult")
                    // Options without a handler reach the registered IPassMsgListener objects with
                    // the original result string, not the cleaned one.
                    when (option) {
                        WR_PASS_DATA -> processWrPassData(newResult)//连接无线显示器透传数据
                        OLD_TV_RIGHTS -> processTvRights(newResult) //获取本地投屏权益
                        TV_CHANGE_RESOLUTION -> processChangeResolution(newResult) // 镜像投屏-接收到TV端更改分辨率信息
                        LEBO_PASS_DATA -> processLeboPassData(newResult) // 接收到的pass信息
                        LOCAL_CONNECT -> processLocalConnectPassData(newResult) // 本地连接接收到的pass信息,platform
                        PUBLIC_CONNECT -> processPublicConnectPassData(newResult) // 公网连接接收到的pass信息,platform
                        GET_FREE_VIP -> processGetFreeVip(newResult)
                        SHARE_SUCCESS -> processShareSuccess(newResult)
                        RECEIVE_NEW_MESSAGE ->
                            // 收到新的消息,然后进行通知
                            LeboEvent.getDefault().post(MsgBoxRedDotEvent())
                        LOGIN_RACE -> processLoginRace(newResult)
                        APPLY_JOIN_ROOM -> processApplyJoinRoom(newResult)
                        // These two handlers take an already parsed object, so malformed JSON
                        // throws here and is caught below without reaching them.
                        BUY_VIP -> processBuyVip(JSONObject(newResult))
                        CLOUD_DESK_COOKIE -> processCloudDeskCookie(JSONObject(newResult))
                        TV_SO_LOAD_STATE -> processTvSoLoadState(newResult)
                        else -> dispatchMessage(option, result)
                    }
                } catch (e: Exception) {
                    LePlayLog.w(TAG, e)
                }
            }

            // Send results on this listener are ignored; send outcomes are reported through
            // setPassCallBack.
            override fun onSendRelevantInfoResult(option: Int, result: String) {}
        })
    }

    /**
     * Registers the SDK's send callback. A response whose status is the number 403 posts a
     * TvOffLineEvent for the target uid. Separately, a result of 0 with a pass body whose data
     * holds a non-zero passtype posts a PassMsgSendFailEvent with the command and that passtype.
     */
    fun setPassCallBack() {
        LelinkSourceSDK.getInstance().setSendPassCallback { passBean: PassBean ->
            LePlayLog.i(
                TAG, "pass callback: cmd:" + passBean.cmd + " action:" + passBean.action +
                    " result:" + passBean.result + " response:" + passBean.response +
                    " uid=" + passBean.uid
            )
            try {
                if (passBean.response != null) {
                    val response = JSONObject(passBean.response)
                    val status = response.opt("status")
                    // opt returns the raw value, so only a numeric status equal to 403 matches
                    // here.
                    if (status == 403) {
                        LeboEvent.getDefault().post(TvOffLineEvent(passBean.uid))
                    }
                }
                if (passBean.result == 0 && passBean.passBody != null) {
                    val passJsonObject = JSONObject(passBean.passBody)
                    // data is read as a string and parsed again. A missing data key yields an
                    // empty string, which throws, and the catch below logs it.
                    val dataJsonObject = JSONObject(passJsonObject.optString("data"))
                    val passType = dataJsonObject.optInt("passtype")
                    if (passType != 0) {
                        LeboEvent.getDefault().post(
                            PassMsgSendFailEvent(passBean.cmd, passType)
                        )
                    }
                }
            } catch (e: Exception) {
                LePlayLog.w(TAG, e)
            }
        }
    }

    companion object {
        const val TAG = "PassMsgManager"

        /**
         * Option numbers that setListener matches against the option argument of each incoming
         * message.
         */
        const val WR_PASS_DATA = 48
        const val LOCAL_CONNECT = 4
        const val OLD_TV_RIGHTS = 23

        // tv端改变分辨率消息
        const val TV_CHANGE_RESOLUTION = 67

        // lebo透传协议
        const val LEBO_PASS_DATA = 100
        const val PUBLIC_CONNECT = 101
        const val GET_FREE_VIP = 50337791
        const val SHARE_SUCCESS = 117441023

        const val RECEIVE_NEW_MESSAGE = 50340351

        // 用户在其他设备登录
        const val LOGIN_RACE = 33560831

        // 申请加入房间
        const val APPLY_JOIN_ROOM = 50340095

        /**
         * 购买VIP成功
         */
        const val BUY_VIP = 33563135

        /**
         * 云桌面会话信息
         */
        const val CLOUD_DESK_COOKIE = 33576447

        /**
         * Tv端so加载
         */
        const val TV_SO_LOAD_STATE = 54

        /**
         * SYNCHRONIZED mode means every caller of instance shares one PassMsgManager, created on
         * first access.
         */
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PassMsgManager()
        }

        val instance by lazyInstance
    }
}
