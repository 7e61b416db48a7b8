/*
 * Builds analytics events as string maps and hands them to the LeTalkSourceSDK data report. Each
 * public event method fills a HashMap with short keys and passes it to report. The keys include st
 * (event type), sn (stage), sta (status), pid (page) and page_ext_data (a one-element JSON array
 * string). report adds network diagnosis data to failed events, then either queues the event in
 * cacheTaskList or sends it through reportInner, which refreshes the common parameters first.
 * Several methods are paired through shared timestamps: login start/end, VIP start/load/order,
 * page view/leave, and the connect before/after stages.
 */
package com.hpplay.helper

import android.text.TextUtils
import com.bytedance.sdk.commonsdk.biz.proguard.login2.AppSession
import com.hpplay.cls.plugin.network_diagnosis.NetDiagnosisManager
import com.hpplay.common.bluetooth.BTManager
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.CastModel
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.ChannelUtil
import com.hpplay.common.util.MD5Utils
import com.hpplay.common.util.SpUtils
import com.hpplay.sdk.source.api.LeTalkSourceSDK
import com.hpplay.sdk.source.common.datareport.ReportBean
import org.json.JSONArray
import org.json.JSONObject
import java.util.LinkedList

/**
 * The constructor is internal, so code outside the module gets the object only through instance or
 * getInstance.
 */
open class DataReportBaseHelper internal constructor() {

    /**
     * Holds the shared instance, the log tag, and the isAuthed gate that report reads on every
     * call. It also holds the login-type codes, which are the same ast values the login methods
     * send (1 quick, 2 type two, 3 verification code, 4 password, 6 auto).
     */
    companion object {
        const val TAG = "DataReportBaseHelper"

        // 登录相关常量
        const val LOGIN_QUICK = "1"
        const val LOGIN_WX = "2"
        const val LOGIN_VAIL_CODE = "3"
        const val LOGIN_PWD = "4"
        const val LOGIN_AUTO = "6"

        /**
         * One shared instance, built by DataReportBaseHelperCompanionInstance with the auth flag
         * that notifyAuthed stored. Creation is synchronized, so concurrent first access builds only
         * one.
         */
        @get:JvmName("instance")
        val instance: DataReportBaseHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED, DataReportBaseHelperCompanionInstance())

        /**
         * Java-friendly static accessor; it returns the same lazily built object as instance.
         */
        @JvmStatic
        fun getInstance(): DataReportBaseHelper = instance
        /**
         * Shared gate: while false, report queues events instead of sending them. Within this
         * class only notifyAuthed sets it, and nothing here sets it back to false.
         */
        var isAuthed = false
    }

    /**
     * FIFO of events held until authorization. It also serves as the lock for report and
     * notifyAuthed, so no event can be added between the flush loop and clear().
     */
    private val cacheTaskList = LinkedList<ReportBean>()
    /**
     * Set by loginEventStart and read by loginEventEnd and thirdLoginAuthEvent to compute lt.
     * While it is still 0, lt equals the full current epoch milliseconds.
     */
    private var loginStartTime: Long = 0L
    /**
     * Set by vipBuyEventStart; vipBuyEvent and orderGenerateEvent subtract it to get lt.
     */
    private var vipBuyStartTime: Long = 0L

    /**
     * These four fields are captured by vipBuyEventStart and sent by vipBuyEvent as ast, lta, pid
     * and page_ext_data. They keep their values until the next start call.
     */
    private var actionSourceType: String? = null
    private var loginTab : String? = null
    private var pageId: String? = null
    private var pageExtData: String? = null

    /** pageView事件的进入时间 */
    var pageViewStartTime = 0L

    /**
     * Regenerated by every foundDeviceEvent call and sent as lksid on later connectEvent calls,
     * which links a connection to its lookup.
     */
    var lookupSessionId: String? = null
    /**
     * Overwritten with a fresh id on every connectEvent call, so each connect stage event carries
     * its own cnsid.
     */
    var connectSessionId: String? = null
    /**
     * Sent as ast on every connectEvent; this class only reads it, so callers must set it before
     * connecting.
     */
    var connectAst = 0
    /**
     * Stamped at the request_receiver_before stage and subtracted at request_receiver_after.
     */
    var connectStartTime = 0L

    /**
     * Gives the bluetooth_on_off value for connectPageViewEvent: 1 when Bluetooth is on, 0
     * otherwise.
     */
    private fun getBluetoothState(): Int {
        return if (BTManager.getInstance().isBluetoothOn) 1 else 0
    }

    /**
     * Read on each generateSessionId call and combined with the current time there.
     */
    val uid: String?
        get() = AppSession.instance.uid

    /**
     * Read from SpUtils on every reportInner call, defaulting to an empty string, so a change in
     * the stored id takes effect on the next sent event.
     */
    val userId: String
        get() = SpUtils.getString("user_id","")

    /**
     * Records a page as current only if it is non-null and is neither select_content_page nor
     * cast_page, so those two pages never replace the stored value. connectPageViewEvent later
     * sends that value as page_source_id.
     */
    private fun filterCurrentPageId(pageId: String?) {
        if (pageId != null && pageId != "select_content_page" && pageId != "cast_page") {
            currentPage = pageId
        }
    }

    /**
     * Builds the common parameters afresh on every send. Queued events are sent from notifyAuthed,
     * so they carry the trace and function session ids current at flush time, not at event time.
     */
    private fun reportInner(data: ReportBean) {
        val extParam = HashMap<String, String>()
        extParam["promotion_channel_id"] = ChannelUtil.PUSH_KEY
        extParam["trace_id"] = trace_id // 链路id
        // 功能会话id，优先使用正常数据
        if (TextUtils.isEmpty(function_session_id)) {
            extParam["fs"] = pre_function_session_id
        } else {
            extParam["fs"] = function_session_id
        }

        // The common parameters are set right before each addDataReport, so every event goes out
        // with the user id and ids read at that moment.
        LeTalkSourceSDK.getInstance().initDataReportCommonParams(
            userId, // userId
            extParam
        )
        LeTalkSourceSDK.getInstance().addDataReport(data)
    }

    /**
     * Reports a successful authorization with ast fixed to "2". lt is measured from the last
     * loginEventStart, for example a start at 1000 ms and this call at 4000 ms gives lt "3000".
     */
    fun thirdLoginAuthEvent(){
        val param = HashMap<String, String>()
        param["st"] = "app_login"
        param["sn"] = "authorized_after" // "authorized","authorized_before","authorized_after"
        param["ast"] = "2" // 1.快速登录 2.微信 3.验证码登录 4.密码登录
        param["sta"] = "1" // 1:成功 0:失败
        param["lt"] = (System.currentTimeMillis() - loginStartTime).toString()
        report(param)
    }

    /**
     * Only st is required; each null argument leaves its key out, and extParam is sent as
     * page_ext_data.
     */
    fun customEvent(st: String, sn: String? = null, status: String? = null, extParam: String? = null) {
        val param = HashMap<String, String>()
        param["st"] = st
        sn?.let { param["sn"] = it }
        status?.let { param["sta"] = it } // 1:成功 0:失败
        extParam?.let { param["page_ext_data"] = it }
        report(param)
    }

    /**
     * Must run before loginEventEnd or thirdLoginAuthEvent for their lt to be a real duration,
     * because it stores the shared start time.
     */
    fun loginEventStart(type: String) {
        loginStartTime = System.currentTimeMillis()
        val param = HashMap<String, String>()
        param["st"] = "app_login"
        param["sn"] = "login_before" // "authorized","authorized_before","authorized_after"
        param["ast"] = type // 1.快速登录 2.微信 3.验证码登录 4.密码登录
        report(param)
    }

    /**
     * A status of "0" makes report add network_ext_data. lta is "1" or "0" from the stored is_new
     * flag, and phone_number is the stored mobile value, which is empty when none is stored.
     */
    fun loginEventEnd(status: String, errorType: String?, errorCode: String?, type: String) {
        val param = HashMap<String, String>()
        param["st"] = "app_login"
        param["sn"] = "login_after" // "authorized","authorized_before","authorized_after"
        param["ast"] = type // 1.快速登录 2.微信 3.验证码登录 4.密码登录
        errorType?.let { param["et"] = it } // 错误类型
        errorCode?.let { param["ec"] = it } // 错误码
        param["sta"] = status // 1:成功 0:失败
        val isNew = SpUtils.getBoolean("is_new", false)
        val isNewStr = if (isNew) "1" else "0"
        param["lta"] = isNewStr // 用户是否第一次登录
        param["lt"] = (System.currentTimeMillis() - loginStartTime).toString()
        val fastMobile = SpUtils.getString("mobile", "")
        param["phone_number"] = fastMobile // 手机号
        report(param)
    }

    /**
     * Type 2 becomes [{"login_page_type":2}], and login_page is used as both page id and page
     * source id. A JSON exception is logged and no event is sent.
     */
    fun loginPageViewEvent(type: Int) {
        try {
            val extJar = JSONArray()
            val json = JSONObject()
            json.put("login_page_type", type)
            extJar.put(json)
            val extStr = extJar.toString()
            pageViewEvent("login_page", "login_page", null, extStr)
        } catch (e: java.lang.Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    /**
     * Pairs with appReturnInfoClick: both use st app_return_inform and differ only in sn (sent vs
     * clicked).
     */
    fun appReturnInfoReceived() {
        val param = HashMap<String, String>()
        param["st"] = "app_return_inform"
        param["sn"] = "sent"
        report(param)
    }

    /**
     * For example, 3 pictures and 1 video give page_ext_data
     * [{"pic_quantity":3,"video_quantity":1}]. A JSON error is only logged and the event is
     * dropped.
     */
    fun netDiskCastEvent(picNum: Int, videoNum: Int) {
        try {
            val param = HashMap<String, String>()
            param["st"] = "cloud_disk_cast"
            param["sn"] = "cast_content"
            val extJar = JSONArray()
            val json = JSONObject()
            json.put("pic_quantity", picNum) // 投放的图片数量
            json.put("video_quantity", videoNum) // 投放的视频数量
            extJar.put(json)
            val extStr = extJar.toString()
            param["page_ext_data"] = extStr
            report(param)
        } catch (e: java.lang.Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    fun appReturnInfoClick() {
        val param = HashMap<String, String>()
        param["st"] = "app_return_inform"
        param["sn"] = "clicked"
        report(param)
    }

    /**
     * Delegates with connectType 0, so events from this overload always carry if_AI "0".
     */
    fun connectEvent(
        st: String, sn: String, ruid: String?, appId: Int,
        errorType: String? = null, errorCode: String? = null, status: Int = 1
    ) {
        connectEvent(st, sn, ruid, appId, errorType, errorCode, status, 0)
    }

    /**
     * Emits one connect stage event. Its sn drives the extra fields: verify_type for
     * conn_permit_check, a start stamp for request_receiver_before, and duration plus protocol for
     * request_receiver_after.
     */
    fun connectEvent(
        st: String, sn: String, ruid: String?, appId: Int,
        errorType: String? = null, errorCode: String? = null, status: Int = 1, connectType: Int
    ) {
        // An event with this error code is dropped before anything else runs, so no log line is
        // written and connectSessionId stays unchanged.
        if (errorCode == "212001") {
            return
        }
        LePlayLog.i(TAG, "connectEvent:$st $sn")
        val param = HashMap<String, String>()
        if (lookupSessionId != null) {
            param["lksid"] = lookupSessionId!!
        }
        // generateSessionId returns a non-null String, so cnsid is present on every event that
        // gets past the early return.
        connectSessionId = generateSessionId()
        if (connectSessionId != null) {
            param["cnsid"] = connectSessionId!!
        }
        param["st"] = st
        param["sn"] = sn
        errorType?.let { param["et"] = it }
        errorCode?.let { param["ec"] = it }
        param["sta"] = status.toString()
        ruid?.let { param["cauid"] = it }
        param["casc"] = appId.toString()

        if (sn == "conn_permit_check") {
            param["verify_type"] = verify_type
        }

        // Example: a before stage at 10000 ms and an after stage at 10750 ms give lt "750". An
        // after stage with no earlier before stage measures from the previous stamp, or from 0.
        if (sn == "request_receiver_before") {
            connectStartTime = System.currentTimeMillis()
        }
        if (sn == "request_receiver_after") {
            val currentDuration =
                (System.currentTimeMillis() - connectStartTime)
            param["lt"] = currentDuration.toString()
            val datas = JSONArray()
            val json = JSONObject()
            // When onConnectedType is -1 the object stays empty and page_ext_data is sent as [{}].
            if (SDKManager.getInstance().onConnectedType != -1) {
                json.put(
                    "protocol",
                    SDKManager.getInstance().onConnectedType
                )
            }
            datas.put(json)
            val data = datas.toString()
            param["page_ext_data"] = data
        }

        // Any style outside these five, or none, is sent as cn_me "0".
        val connectMethod = when(CastModel.currentCast.connectStyle){
            CastModel.ConnectStyle.PIN -> 1
            CastModel.ConnectStyle.SCAN -> 2
            CastModel.ConnectStyle.SEARCH -> 3
            CastModel.ConnectStyle.HISTORY -> 4
            CastModel.ConnectStyle.BUILD -> 5
            else -> 0
        }

        param["cn_me"] = connectMethod.toString() //本次连接me值 0未知 1.pin 2.scan 3.search 4.history 5.build

        // if_AI is "1" only for connectType 1001; every other value, including the delegating
        // overload's 0, gives "0".
        if(connectType == 1001){
            param["if_AI"] = "1"
        }else{
            param["if_AI"] = "0"
        }

        param["ast"] = connectAst.toString()
        report(param)
    }

    /**
     * Unlike pageLeaveEvent, this sends no vdu and does not read pageViewStartTime; page_ext_data
     * is, for example, [{"receiver_count":2}].
     */
    fun connectPageLeaveEvent(count: Int) {
        try {
            val extJar = JSONArray()
            val json = JSONObject()
            json.put("receiver_count", count) // 接收端设备数量
            extJar.put(json)
            val param = HashMap<String, String>()
            param["pid"] = "connect_page"
            param["st"] = "page_leave"
            val extStr = extJar.toString()
            param["page_ext_data"] = extStr
            report(param)
        } catch (e: java.lang.Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    /**
     * Reads the context saved by vipBuyEventStart; lt counts from that call and buid is always
     * buy_now_button.
     */
    fun vipBuyEvent() {
        val param = HashMap<String, String>()
        param["st"] = "app_vip"
        param["sn"] = "vip_order_page_load"
        param["lt"] = (System.currentTimeMillis() - vipBuyStartTime).toString()
        actionSourceType?.let { param["ast"] = it }
        param["sta"] = "1" // 1:成功 0:失败
        loginTab?.let { param["lta"] = it }
        pageId?.let { param["pid"] = it } // 当前页面名称
        param["buid"] = "buy_now_button"
        pageExtData?.let { param["page_ext_data"] = it } // 拓展参数(扩展字段存放json串）
        report(param)
    }

    /**
     * The caller chooses st, and all four fields are required. It neither touches
     * pageViewStartTime nor updates the current page.
     */
    fun pageViewAIEvent(st: String, pageId: String, page_source_id: String, page_ext_data: String) {
        LePlayLog.i(TAG, "pageViewAIEvent")
        val param = HashMap<String, String>()
        param["st"] = st
        param["pid"] = pageId
        param["page_source_id"] = page_source_id
        param["page_ext_data"] = page_ext_data
        report(param)
    }

    /**
     * Stamps pageViewStartTime, which the next pageLeaveEvent uses for vdu. pageSourceType
     * defaults to "page", and an explicit null leaves the key out.
     */
    fun pageViewEvent(
        pageId: String?, pageSourceId: String? = null, pageSourceType: String? = "page",
        pageExtData: String? = null, networkExtData: String?=null
    ) {
        LePlayLog.i(TAG, "pageViewEvent=$pageId")
        pageViewStartTime = System.currentTimeMillis()
        val param = HashMap<String, String>()
        param["st"] = "page_view"
        if (pageId != null) {
            param["pid"] = pageId
            filterCurrentPageId(pageId)
        }
        if (pageSourceId != null) {
            param["page_source_id"] = pageSourceId
        }
        if (pageSourceType != null) {
            param["page_source_type"] = pageSourceType
        }
        if (pageExtData != null) {
            param["page_ext_data"] = pageExtData
        }
        if (networkExtData != null) {
            param["network_ext_data"] = networkExtData
        }
        report(param)
    }

    /**
     * Sends an empty string as page_ext_data, not leaving the key out.
     */
    fun pageLeaveEvent(pageId: String?) {
        pageLeaveEvent(pageId, "")
    }

    fun pageLeaveEvent(pageId: String?, extParam: String) {
        LePlayLog.i(TAG, "pageLevelEvent=$pageId")
        // One timestamp is shared by all pages, so vdu runs from the latest pageViewEvent of any
        // page. A view at 5000 ms and a leave at 65000 ms give vdu "60000".
        val duration = System.currentTimeMillis() - pageViewStartTime
        val param = HashMap<String, String>()
        param["st"] = "page_leave"
        param["page_ext_data"] = extParam
        if (pageId != null) {
            param["pid"] = pageId
        }
        param["vdu"] = duration.toString()
        report(param)
    }

    /**
     * currentPage is read as the argument before pageViewEvent runs, so page_source_id is the
     * previous page. The same call then makes connect_page the current page through
     * filterCurrentPageId.
     */
    fun connectPageViewEvent(method: Int) {
        try {
            val extJar = JSONArray()
            val json = JSONObject()
            json.put("connection_method", method) // 连接方式
            json.put("search_results", getNetLevel())  // 搜索结果
            json.put("bluetooth_on_off", getBluetoothState()) // 蓝牙开关状态(0关 1开)
            extJar.put(json)
            pageViewEvent("connect_page", currentPage, pageExtData = extJar.toString())
        } catch (e: java.lang.Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    /**
     * Always uses page connect_page and goes through the String-ext overload, which sends the
     * button id under btid.
     */
    fun connectButtonClickEvent(method: Int, netWorkType: Int) {
        try {
            val extJar = JSONArray()
            val json = JSONObject()
            json.put("connection_method", method)  // 连接方式
            json.put("network_type", netWorkType) // 网络状态
            extJar.put(json)
            val extStr = extJar.toString()
            buttonClickEvent("connect_page", "connect_button", extStr)
        } catch (e: java.lang.Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    /**
     * Same as the overload above but with a caller-given page and no network_type.
     */
    fun connectButtonClickEvent(pageId: String?, method: Int) {
        try {
            val extJar = JSONArray()
            val json = JSONObject()
            json.put("connection_method", method)  // 连接方式
            extJar.put(json)
            val extStr = extJar.toString()
            buttonClickEvent(pageId, "connect_button", extStr)
        } catch (e: java.lang.Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    /**
     * Puts the button id under btid, while the other button overloads use buid. page_ext_data is
     * always present, even when it is empty.
     */
    fun buttonClickEvent(pageId: String?, buttonId: String?, pageExtData: String) {
        LePlayLog.i(TAG, "buttonClickEvent=$pageId $buttonId")
        val param = HashMap<String, String>()
        param["sta"] = "1" // 1:成功 0:失败
        param["st"] = "button_click"
        if (pageId != null) {
            param["pid"] = pageId
        }
        if (buttonId != null) {
            param["btid"] = buttonId // 按钮英文关键字
        }
        param["page_ext_data"] = pageExtData // 扩展参数(扩展字段存放json串)
        report(param)
    }

    /**
     * A call with just one non-null String resolves here, because Kotlin prefers the overload that
     * needs no default values. Such a call leaves pageViewStartTime and the current page
     * unchanged.
     */
    fun pageViewEvent(pageId: String) {
        val param = HashMap<String, String>()
        param["st"] = "page_view"
        param["pid"] = pageId
        report(param)
    }

    /**
     * Everything except campaign_id is fixed: always a successful load on homepage with ast "1".
     */
    fun campaignEvent(id: String) {
        val param = HashMap<String, String>()
        param["st"] = "app_campaign"
        param["sn"] = "campaign_page_load"
        param["ast"] = "1"
        param["sta"] = "1" // 1:成功 0:失败
        param["pid"] = "homepage" // 当前页面名称
        param["campaign_id"] = id
        report(param)

    }

    /**
     * Named-argument variant; null arguments are left out, and the button id goes under buid.
     */
    fun buttonClickEvent(
        pageId: String?, buttonId: String?,
        pageSourceId: String? = null, pageSourceType: String? = "page",
        pageExtData: String? = null, roomId: String? = null
    ) {
        LePlayLog.i(TAG, "buttonClickEvent=$pageId $buttonId")
        val param = HashMap<String, String>()
        param["sta"] = "1" // 1:成功 0:失败
        param["st"] = "button_click"
        pageId?.let { param["pid"] = it } // 当前页面名称
        buttonId?.let { param["buid"] = it } // 按钮英文关键字
        pageSourceId?.let { param["page_source_id"] = it } // 来源组件id
        pageSourceType?.let { param["page_source_type"] = it } // 来源组件类型
        pageExtData?.let { param["page_ext_data"] = it } // 扩展参数(扩展字段存放json串)
        roomId?.let { param["room_id"] = it } //房间id
        report(param)
    }

    /**
     * Gathers the extra map into one JSON object wrapped in an array, for example {"a":1} becomes
     * [{"a":1}]. A null builder or an empty map leaves page_ext_data out. If put throws partway,
     * the keys already added are kept, the rest are skipped, and the event is still sent.
     */
    fun buttonClickEvent(
        mainParamBuilder: (HashMap<String, String>) -> Unit,
        extraParamBuilder: ((HashMap<String, Any>) -> Unit)? = null
    ) {
        var extStr: String? = null
        if (extraParamBuilder != null) {
            val extraParam = HashMap<String, Any>()
            extraParamBuilder.invoke(extraParam)
            if (extraParam.isNotEmpty()) {
                val json = JSONObject()
                try {
                    for ((key, value) in extraParam) {
                        json.put(key, value)
                    }
                } catch (e: java.lang.Exception) {
                    LePlayLog.w(TAG, e)
                }
                val extJar = JSONArray()
                extJar.put(json)
                extStr = extJar.toString()
            }
        }
        buttonClickEvent(mainParamBuilder, extStr)
    }

    /**
     * The main builder runs first, so any sta or st it sets is overwritten with "1" and
     * button_click. A null or empty pageExtData is left out.
     */
    fun buttonClickEvent(mainParamBuilder: (HashMap<String, String>) -> Unit, pageExtData: String?) {
        val param = HashMap<String, String>()
        mainParamBuilder.invoke(param)
        param["sta"] = "1" // 1:成功 0:失败
        param["st"] = "button_click"
        if (!pageExtData.isNullOrEmpty()) {
            param["page_ext_data"] = pageExtData // 扩展参数(扩展字段存放json串)
        }
        report(param)
    }

    /**
     * The caller's status is sent as sta, so "0" also brings in network_ext_data through report.
     */
    fun buttonClickEventResult(
        pageId: String?, buttonId: String?,
        pageExtData: String? = null, status: String
    ) {
        LePlayLog.i(TAG, "buttonClickEventResult=$pageId $buttonId")
        val param = HashMap<String, String>()
        param["sta"] = status // 1:成功 0:失败
        param["st"] = "button_result"
        pageId?.let { param["pid"] = it } // 当前页面名称
        buttonId?.let { param["buid"] = it } // 按钮英文关键字
        pageExtData?.let { param["page_ext_data"] = it } // 扩展参数(扩展字段存放json串)
        report(param)
    }

    /**
     * Writes network_ext_data into the caller's own map when sta is exactly "0"; a missing sta
     * gets no diagnosis. The map is then wrapped in a ReportBean.
     */
    fun report(param: MutableMap<String, String>) {
        if ("0" == param["sta"]) { // 如果是失败的埋点，增加网络诊断信息
            val reportMsg = NetDiagnosisManager.getInstance().reportMessage
            param["network_ext_data"] = reportMsg // 网络诊断上报信息
        }
        LePlayLog.i(TAG, "param=$param")
        val report = ReportBean(param)
        // Until notifyAuthed runs, events are queued in memory with no size limit instead of being
        // sent. isAuthed lives in the companion and starts as the last run stored it.
        synchronized(cacheTaskList) {
            if (!isAuthed) {
                LePlayLog.i(TAG, "report offer data:$param")
                cacheTaskList.offer(report)
            } else {
                reportInner(report)
            }
        }
    }

    /**
     * Sets the gate, stores the flag under the SpUtils key isAuthed, and sends every queued event
     * in insertion order before clearing the queue, all under the same lock as report. Calling it
     * again only stores the flag again.
     */
    fun notifyAuthed() {
        LePlayLog.online(TAG, "notifyAuthed")
        synchronized(cacheTaskList) {
            isAuthed = true // 此前不要掉用addDataReport()方法
            SpUtils.putBoolean("isAuthed", true) //缓存是否授权成功
            if (cacheTaskList.size > 0) {
                LePlayLog.online(TAG, "notifyAuthed :" + cacheTaskList.size)
                for (bean in cacheTaskList) {
                    reportInner(bean)
                }
                cacheTaskList.clear()
            }
        }
    }

    /** 生成会话ID */
    protected fun generateSessionId(): String {
        // Hashes uid plus the current millis; a null uid is joined as the text "null". Two calls
        // in the same millisecond with the same uid give the same id.
        val sessionId = MD5Utils.MD5(uid + System.currentTimeMillis().toString())
        return sessionId
    }

    /**
     * Generates a new lookupSessionId for every call, and later connect events reuse it as lksid.
     * A null ast or lt is sent as the text "null" because of toString on a nullable value.
     */
    fun foundDeviceEvent(
        code: String?, ruid: String? = null,
        ast: Int? = 2, errorType: String? = null, errorCode: String? = null, status: Int = 1,
        lt: Long? = 0
    ) {
        LePlayLog.i(TAG, "foundDeviceEvent:$code")
        val param = HashMap<String, String>()
        param["st"] = "app_lookup"
        lookupSessionId = generateSessionId()
        if (lookupSessionId != null) {
            param["lksid"] = lookupSessionId!!
        }
        errorType?.let { param["et"] = it }
        errorCode?.let { param["ec"] = it }
        param["sta"] = status.toString()
        ruid?.let { param["rusid"] = it }
        code?.let { param["ctce"] = it } // 投屏码
        param["lt"] = lt.toString() // ms
        param["ast"] = ast.toString() // 发现方式
        report(param)
    }

    /**
     * lt counts from vipBuyEventStart. sta is sent only when status is non-null, and errors use
     * the keys error_type and error_code, not et and ec.
     */
    fun orderGenerateEvent(
        pageId: String?,
        status: String?,
        orderNo: String?,
        tvAppid: String?,
        tvUuId: String?,
        tvUid: String?,
        tvVersionCode: String?,
        errorType: String?,
        errorCode: String?,
        pageExtData: String? = null
    ) {
        val param = HashMap<String, String>()
        param["st"] = "app_vip"
        param["sn"] = "vip_order_generate_after"
        param["lt"] = (System.currentTimeMillis() - vipBuyStartTime).toString()
        status?.let { param["sta"] = it } //1成功 0失败
        pageId?.let { param["pid"] = it }
        tvAppid?.let { param["casc"] = it }
        tvUuId?.let { param["calbid"] = it }
        tvUid?.let { param["cauid"] = it }
        tvVersionCode?.let { param["crav"] = it }
        orderNo?.let { param["order_id"] = it }
        errorType?.let { param["error_type"] = it }
        errorCode?.let { param["error_code"] = it }
        pageExtData?.let { param["page_ext_data"] = it }
        report(param)
    }

    /**
     * Sends nothing; it only saves the start time and context for vipBuyEvent and
     * orderGenerateEvent.
     */
    fun vipBuyEventStart(ast: String?, lta: String?, pid: String?, pageExtData: String?) {
        vipBuyStartTime = System.currentTimeMillis()
        actionSourceType = ast
        loginTab = lta
        pageId = pid
        this.pageExtData = pageExtData
    }

    /**
     * casv is always sent as an empty string, and iaa and igs are added only when sn is
     * request_after.
     */
    fun appGuideUpgradeEvent(
        st: String, sn: String, receiverUid: String?, receiverAppId: String?, ast: String,
        iaa: String?, igs: String?
    ) {
        val param = HashMap<String, String>()
        param["st"] = st
        param["sn"] = sn
        receiverUid?.let { param["cauid"] = it }
        receiverAppId?.let { param["casc"] = receiverAppId }
        param["casv"] = "" //接收端应用版本号
        param["ast"] = ast
        if (sn == "request_after") {
            iaa?.let { param["iaa"] = it }
            igs?.let { param["igs"] = it }
        }
        report(param)
    }

    /**
     * act is sent only when it is both non-null and non-empty.
     */
    fun appCourseEvent(st: String, sn: String, act: String? = null) {
        val param = HashMap<String, String>()
        param["st"] = st
        param["sn"] = sn
        act?.let { if (act.isNotEmpty()) param["act"] = it }
        report(param)
    }

    /**
     * Pairs with the overload below, which sends the same event without pid.
     */
    fun pageCardEvent(pageId: String, cardId: String, page_ext_data: String?) {
        val param = HashMap<String, String>()
        param["st"] = "page_view_card"
        param["pid"] = pageId
        param["caid"] = cardId
        page_ext_data?.let { param["page_ext_data"] = it }
        report(param)
    }

    fun pageCardEvent(cardId: String, page_ext_data: String?) {
        val param = HashMap<String, String>()
        param["st"] = "page_view_card"
        param["caid"] = cardId
        page_ext_data?.let { param["page_ext_data"] = it }
        report(param)
    }

    /**
     * The result overloads mirror the pageCardEvent pair, with st page_view_card_result and a
     * page_ext_data that is required.
     */
    fun pageCardEventResult(pageId: String, cardId: String, page_ext_data: String) {
        val param = HashMap<String, String>()
        param["st"] = "page_view_card_result"
        param["pid"] = pageId
        param["caid"] = cardId
        param["page_ext_data"] = page_ext_data
        report(param)
    }

    fun pageCardEventResult(cardId: String, page_ext_data: String) {
        val param = HashMap<String, String>()
        param["st"] = "page_view_card_result"
        param["caid"] = cardId
        param["page_ext_data"] = page_ext_data
        report(param)
    }

    /**
     * Builds one JSON object: card_type always, room_id and spaceType when non-null (spaceType
     * defaults to 1), and protocol only for the three listed cloudMirrorPol values. For example,
     * type "video" with no room and another mirror value gives
     * [{"card_type":"video","spaceType":1}].
     */
    fun cardPageViewEvent(
        pageId: String, cardId: String, type: String, roomId: String? = null, spaceType: Int? = 1, castPageType: Int? = null
    ) {
        try {
            val extJar = JSONArray()
            val json = JSONObject()
            json.put("card_type", type)
            roomId?.let { json.put("room_id", roomId) } //房间ID
            spaceType?.let { json.put("spaceType", spaceType) }
            when (SDKManager.getInstance().cloudMirrorPol) {
                "6" -> json.put("protocol", "300") //投屏协议
                "5" -> json.put("protocol", "200")
                "1" -> json.put("protocol", "400")
                else -> {}
            }
            castPageType?.let { json.put("cast_page_type", it) }
            extJar.put(json)
            val extStr = extJar.toString()
            pageCardEvent(pageId, cardId, extStr)
        } catch (e: java.lang.Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    /**
     * Sends card_type and both resource ids as page_ext_data through the pid overload of
     * pageCardEventResult. A JSON error is logged and the event is dropped.
     */
    fun cardPageViewEventResult(
        pageId: String, cardId: String,
        type: String, resource_group_id: String, resource_id: String
    ) {
        try {
            val extJar = JSONArray()
            val json = JSONObject()
            json.put("card_type", type)
            json.put("resource_group_id", resource_group_id) //卡片内所指资源组id
            json.put("resource_id", resource_id) // 卡片内所指资源id
            extJar.put(json)
            val extStr = extJar.toString()
            pageCardEventResult(pageId, cardId, extStr)
        } catch (e: java.lang.Exception) {
            LePlayLog.w(TAG, e)
        }
    }
}
