/*
 * Builds analytics records for casting, file casting, app initialisation and button or page
 * interactions. Each record is a string map or a JSON page_ext_data array, passed to the inherited
 * report, buttonClickEvent or pageViewEvent calls. The casting reports add castSessionId when it
 * is set. castSessionId is regenerated when a join-group or create-group request begins, and
 * castLeaveAfterSessionId remembers which session already sent its leave report, so a second leave
 * for that session is dropped. castEvent also derives a readable key message and forwards it to
 * castKeyEvent, which sends nothing without a meeting id. initEvent measures elapsed time from
 * initStartTime or appStartTime, so the APP_INIT report must come before APP_INIT_COMPLETE for the
 * complete duration to be meaningful.
 */
package com.hpplay.waterrabbit.helper

import android.os.Build
import android.text.TextUtils
import com.bytedance.sdk.commonsdk.biz.proguard.media.MediaTypeUtils
import com.hpplay.common.asyncmanager.AsyncManager
import com.hpplay.common.base.ActivityLifecycle
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.manager.StoredData
import com.hpplay.common.utils.DeviceUtil
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.helper.currentPage
import com.hpplay.waterrabbit.WrApplication
import com.hpplay.waterrabbit.control.CastContentData
import com.hpplay.waterrabbit.utils.Logger
import java.net.URLEncoder
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

object DataReportHelper : DataReportBaseHelper() {
    /**
     * Values written as inpe by initEvent; APP_INIT, DESK_INIT and APP_INIT_COMPLETE also switch
     * extra behaviour there, while ZEGO_INIT and ZIM_INIT only label the record.
     */
    const val APP_INIT = 1
    const val ZEGO_INIT = 2
    const val ZIM_INIT = 3
    const val DESK_INIT = 4
    const val APP_INIT_COMPLETE = 6
    /**
     * Start of the interval sent as lt by initEvent for every type except APP_INIT_COMPLETE; it is
     * not assigned in this object, and while it stays 0 the lt value equals the current epoch
     * milliseconds.
     */
    var initStartTime: Long = 0
    /**
     * Stamped by initEvent(APP_INIT) and read by initEvent(APP_INIT_COMPLETE); if the complete
     * report comes first, the value is still 0 and lt becomes the full epoch time.
     */
    var appStartTime: Long = 0

    /**
     * Overwritten by castFileEvent with each non-null fid, then attached as acsid to later
     * castEvent reports.
     */
    var actionSessionId: String? = null
    /**
     * Regenerated by castEvent when a join-group or create-group request begins; it is attached as
     * cssid to every cast report until the next regeneration.
     */
    var castSessionId: String? = null
    /**
     * Cast session id whose cast_leave_after was last sent; castEvent compares it with
     * castSessionId so that at most one leave report goes out per session.
     */
    private var castLeaveAfterSessionId: String? = null

    /**
     * 投屏相关事件
     * @param sn:投屏相关事件,sn:
     * 请求加入会议：request_lebocloud_join_group_before
     * 加入会议结果：request_lebocloud_join_group_after,加入IM房间：request_zego_join_zim_before
     * IM房间结果：request_zego_join_zim_after,请求加入rtc房间：request_zego_join_rtc_before,rtc房间结果：request_zego_join_rtc_after
     * 请求桌面服务端：request_vrviu_join_desktop_before,桌面服务端结果：request_vrviu_join_desktop_after,投屏中：cast_on_timer
     * @param gnu:会议号
     * @param gt：会议类型
     * @param status:事件状态
     * @param errorType：错误类型
     * @param errorCode：错误码
     * @param lt:耗时
     * @param etp：离开投屏原因
     * @param eur:桌面服务端用户角色
     * @param timerIndex:定时上报参数
     * @param vrBc:vr viu路数
     **/
    fun castEvent(
        sn: String,
        gnu: String? = meetingId,
        gt: Int? = LelinkHelper.getInstance().mCurRTCType,
        status: Int = 1,
        errorType: String? = null,
        errorCode: String? = null,
        lt: Long? = null,
        etp: String? = null,
        eur: String? = null,
        timerIndex: String? = null,
        vrBc: String? = null,
        room_id: String? = roomId,
        space_type: Int = 0,
        imType: Int? = LelinkHelper.getInstance().mCurIMType
    ) {
        // Builds one app_cast record in stages: fixed fields, then session ids and optional values
        // only when non-null, then fields chosen by sn. The record is reported, and finally a
        // readable message derived from sn and status is passed to castKeyEvent.
        Logger.i(TAG, "castEvent $sn    IMType $gt groupType $imType")
        val map = HashMap<String, String>()
        map["st"] = "app_cast"
        map["sn"] = sn
        // imType defaults to the current IM type; the castEvent(sn, sType) overload passes -1,
        // which keeps im_type out of the record.
        if (imType!! > 0) {
            map["im_type"] = imType.toString()
        }
        lookupSessionId?.let {
            map["lksid"] = it
        }
        connectSessionId?.let {
            map["cnsid"] = it
        }
        // Here join_meeting_source_type is added only for space_type 0; the join and create-group
        // steps in the when below add it whatever space_type is.
        if (space_type == 0) {
            map["join_meeting_source_type"] = join_meeting_source_type
        }
        map["space_type"] = space_type.toString()

        // Each join or create request starts a new cast session, so the later steps of that
        // attempt (after results, timer ticks, leave) carry the same cssid. For example,
        // join_group_before followed by join_group_after share one id, and a retry's before call
        // replaces it.
        if ("request_lebocloud_join_group_before" == sn || "request_lebocloud_create_group_before" == sn) {
            castSessionId = generateSessionId()
        }
        castSessionId?.let {
            map["cssid"] = it
        }
        actionSessionId?.let {
            map["acsid"] = it
        }
        //1,成功，0，失败
        map["sta"] = status.toString()
        errorType?.let {
            map["et"] = it
        }
        errorCode?.let {
            map["ec"] = it
        }
        // No gt (the room calls' reports pass null), or zero or below, leaves gt out of the report.
        if (gt != null && gt > 0) {
            map["gt"] = gt.toString()
        }
        gnu?.let {
            map["gnu"] = it
        }
        room_id?.let {
            map["room_id"] = it
        }
        lt?.let {
            map["lt"] = it.toString()
        }
        etp?.let {
            map["etp"] = it
        }
        eur?.let {
            map["eur"] = it
        }
        zgToken?.let {
            map["zgtid"] = it
        }
        deskToken?.let {
            map["vrtid"] = it
        }
        timerIndex?.let {
            map["tix"] = it
        }
        vrBc?.let {
            map["vrbc"] = it
        }
        // cdt is 2 when LelinkHelper.isAliDesktop() holds, with the desktop and user ids added
        // when known; otherwise it is 1.
        if (LelinkHelper.getInstance().isAliDesktop()) {
            map["cdt"] = "2"
            desktopAccountInfo?.desktopId?.let {
                map["ali_desk_id"] = it
            }
            desktopAccountInfo?.userId?.let {
                map["ali_user_id"] = it
            }
        } else {
            map["cdt"] = "1"
        }
        map["room_vip_type"] = room_vip_type
        // Adds step-specific fields: join steps always get join_meeting_source_type, receiver
        // create-group steps get sp_state as well, and receiver live-status steps get only
        // sp_state.
        when (sn) {
            "request_lebocloud_join_group_before",
            "request_zego_join_zim_before",
            "request_zego_join_rtc_before",
            "request_vrviu_join_desktop_before",
            "request_lebocloud_join_group_after",
            "request_zego_join_zim_after",
            "request_zego_join_rtc_after",
            "request_vrviu_join_desktop_after" -> {
                map["join_meeting_source_type"] = join_meeting_source_type
            }

            "request_receiver_create_group_after", "request_receiver_create_group_before" -> {
                map["sp_state"] = space_state
                map["join_meeting_source_type"] = join_meeting_source_type
            }

            "request_receiver_live_status_after", "response_receiver_live_status" -> {
                map["sp_state"] = space_state
            }
        }
        // Timer ticks are handed to AsyncManager as the cstime task, and cast_quality and
        // app_status are filled inside that task. The early return skips the report and the key
        // message below for this sn.
        if (sn == "cast_on_timer") {
            AsyncManager.getInstance("APP").exeRunnable("cstime", {
                map["cast_quality"] = QualityCollection.getInstance().getReportMsg()
                addExtData(map)
                report(map)
            }, null)
            return
        } else if ("cast_leave_after" == sn) {
            // If the leave for this castSessionId was already sent, nothing more is reported. A
            // null castSessionId equals the initial null, so a leave before any session has
            // started is dropped as well.
            if (castLeaveAfterSessionId == castSessionId) {
                LePlayLog.i(TAG, "ignore report cast leave")
                return
            }
            // message_quantity goes inside page_ext_data and is reset to 0 once the report is
            // sent, so each session's count starts fresh.
            val pageExtData = JSONArray()
            val obj = JSONObject()
            obj.put("message_quantity", message_quantity)
            pageExtData.put(obj)
            map["page_ext_data"] = pageExtData.toString()
            castLeaveAfterSessionId = castSessionId
            // lt becomes the time since the last successful join, which is stamped in the
            // join_group_after branch below. For example, a join at 10,000 ms and a leave at
            // 70,000 ms give lt 60000. If no join has succeeded, lt keeps the caller's value.
            if (mCastStartTime != 0.toLong()) {
                map["lt"] = (System.currentTimeMillis() - mCastStartTime).toString()
            }
            report(map)
            message_quantity = 0
        }
        // cast_leave_after was already reported above, so every other sn is reported here exactly
        // once.
        if ("cast_leave_after" != sn) {
            report(map)
        }
        // Maps sn and status to a readable message; the branches that yield empty text produce no
        // key event, because castKeyEvent ignores empty messages.
        val keyMsg: String = when (sn) {
            "request_receiver_live_status_after" -> {
                map["sp_state"] = space_state
                ""
            }

            "request_receiver_create_group_after" -> {
                map["sp_state"] = space_state
                ""
            }

            "request_lebocloud_upload_file_after" -> {
                ""
            }

            "request_vrviu_join_desktop_after" -> {
                "加入云桌面结束:${if (status == 0) "失败,失败原因：$errorCode $errorType" else "成功"}"
            }

            "request_lebocloud_create_group_after" -> {
                "请求后台接口创建会议结束:${if (status == 0) "失败,失败原因：$errorCode $errorType" else "成功"}"
            }

            "request_receiver_create_group_before" -> {
                map["sp_state"] = space_state
                ""
            }

            "request_zego_join_rtc_after" -> {
                "加入会议RTC房间结束:${if (status == 0) "失败,失败原因：$errorCode $errorType" else "成功"}"
            }

            "request_lebocloud_join_group_after" -> {
                // Only a successful join stamps mCastStartTime, which cast_leave_after later
                // subtracts to get the session length.
                if (status == 1) {
                    //记录加入会议成功的时间
                    mCastStartTime = System.currentTimeMillis()
                }
                "请求后台接口加入会议结束:${if (status == 0) "失败,失败原因：$errorCode $errorType" else "成功"}"
            }

            "cast_leave_after" -> {
                if (mCastStartTime != 0.toLong()) {
                    map["lt"] = (System.currentTimeMillis() - mCastStartTime).toString()
                }
                // An etp without a listed message yields empty text, so no key event follows.
                when (etp) {
                    "1" -> "会议结束：自己离开"
                    "2" -> "会议结束：管理员结束"
                    "3" -> "会议结束：后台销毁房间"
                    "4" -> "会议结束：异常退出"
                    "7" -> "会议结束：被管理员踢出房间"
                    else -> ""
                }
            }

            "request_zego_join_zim_after" -> {
                "加入会议信令房间结束:${if (status == 0) "失败,失败原因：$errorCode $errorType" else "成功"}"
            }

            else -> {
                ""
            }
        }
        // Every sn that reaches this point passes its message on; castKeyEvent drops it when the
        // message is empty or no meeting id is set.
        castKeyEvent(keyMsg)
    }

    /**
     * Space-only variant: gt -1 and imType -1 keep gt and im_type out of the record, while gnu and
     * room_id still default to meetingId and roomId.
     */
    fun castEvent(sn: String, sType: Int) {
        castEvent(sn, gt = -1, space_type = sType, imType = -1)
    }

    /**
     * Turns an IM message type into a readable key message; unlisted types map to empty text,
     * which castKeyEvent ignores.
     */
    fun castImKeyEvent(type: Int) {
        val keyMsg = when (type) {
            1 -> "投视频"
            2 -> "投图片"
            4 -> "投网页"
            5 -> "投文件"
            20002 -> "结束会议"
            20009 -> "云应用上的文件切换到最大化状态"
            else -> ""
        }
        castKeyEvent(keyMsg)
    }

    /**
     * Any status other than 1, null included, gives the failure text; for example,
     * castFileKeyEvent(2, 0) sends the image-failure message.
     */
    fun castFileKeyEvent(type: Int, status: Int? = 1) {
        val keyMsg = when (type) {
            1 -> if (status != 1) "投视频失败" else "投视频成功"
            2 -> if (status != 1) "投图片失败" else "投图片成功"
            4 -> if (status != 1) "投网页失败" else "投网页成功"
            5 -> if (status != 1) "投文件失败" else "投文件成功"
            else -> ""
        }
        castKeyEvent(keyMsg)
    }

    /**
     * Sends a cast_event_msg tied to the current meeting: the meeting id goes under the key gun,
     * along with a local timestamp. Both guards mean nothing is sent without a meeting id or with
     * empty text.
     */
    fun castKeyEvent(msg: String) {
        if (TextUtils.isEmpty(meetingId)) {
            return
        }
        if (TextUtils.isEmpty(msg)) {
            return
        }
        val map = HashMap<String, String>()
        map["st"] = "cast_event"
        map["sn"] = "cast_event_msg"
        map["gun"] = meetingId!!
        map["msg"] = msg
        map["local_timestamp"] = System.currentTimeMillis().toString()
        report(map)
    }

    /**
     * Builds one app_cast_file record. A non-null fid becomes both acsid and rfid and also
     * replaces actionSessionId, so later castEvent reports carry that file's id as acsid.
     */
    fun castFileEvent(
        sn: String,
        gnu: String? = meetingId,
        gt: Int? = 1,
        status: Int = 1,
        errorCode: String? = null,
        errorType: String? = null,
        fid: String? = null,
        ftitle: String? = null,
        fsize: Double? = null,
        mimeType: String? = null,//mt: 1 pdf，2 word，3 ppt，4 excel，5 txt，6 图片，7 视频
        lt: Long? = null,
        room_id: String? = roomId,
        space_type: Int = 0
    ) {
        Logger.i(TAG, "castFileEvent $sn")
        val map = HashMap<String, String>()
        map["st"] = "app_cast_file"
        map["sn"] = sn
        gt?.let {
            map["gt"] = it.toString()
        }
        gnu?.let {
            map["gnu"] = it
        }
        room_id?.let {
            map["room_id"] = it
        }
        fid?.let {
            actionSessionId = it
            map["acsid"] = it
            map["rfid"] = it
        }
        ftitle?.let {
            map["resource_file_title"] = it
        }
        map["sta"] = status.toString()
        // ast comes from the shared CastContentData source type rather than from a parameter.
        map["ast"] = CastContentData.INSTANCE.sourceType
        errorType?.let {
            map["et"] = it
        }
        errorCode?.let {
            map["ec"] = it
        }
        lookupSessionId?.let {
            map["lksid"] = it
        }
        connectSessionId?.let {
            map["cnsid"] = it
        }
        castSessionId?.let {
            map["cssid"] = it
        }
        fsize?.let {
            map["rfsz"] = it.toString()
        }
        // The values 9 and 11 pass through unchanged, video and image MIME types map to 7 and 6,
        // the listed document types to 1 through 5, and anything else to 0; for example,
        // text/plain gives 5.
        mimeType?.let {
            map["mt"] = when (it) {
                "9", "11" -> {
                    it
                }
                else -> {
                    if (MediaTypeUtils.isVideo(mimeType)) {
                        "7"
                    } else if (MediaTypeUtils.isImage(mimeType)) {
                        "6"
                    } else {
                        when (mimeType) {
                            "application/pdf" -> "1"
                            "application/vnd.openxmlformats-officedocument.wordprocessingml.document" -> "2"
                            "application/vnd.openxmlformats-officedocument.presentationml.presentation" -> "3"
                            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" -> "4"
                            "text/plain" -> "5"
                            else -> "0"
                        }
                    }
                }
            }
        }
        lt?.let {
            map["lt"] = it.toString()
        }
        zgToken?.let {
            map["zgtid"] = it
        }
        deskToken?.let {
            map["vrtid"] = it
        }
        // pid records the page that is current when the record is built.
        map["pid"] = currentPage
        map["space_type"] = space_type.toString()
        report(map)
    }

    /**
     * Wraps the button type, and the page type when given, in a one-object JSON array passed as
     * page_ext_data; any exception is logged and swallowed.
     */
    fun castButtonClickEvent(pageId: String, buttonType: Int, pageType: Int? = null) {
        try {
            val pageExtData = JSONArray()
            val obj = JSONObject()
            obj.put("cast_button_type", buttonType)
            pageType?.let {
                obj.put("cast_page_type", it)
            }
            pageExtData.put(obj)
            buttonClickEvent(
                pageId, "cast_button", pageExtData.toString()
            )
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    /**
     * Variant for callers that have already built page_ext_data; exceptions are logged rather than
     * thrown.
     */
    fun castButtonClickEvent(pageId: String, pageExtData: String? = null) {
        try {
            buttonClickEvent(pageId, "cast_button", pageExtData = pageExtData)
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    /**
     * Same shape as the cast button report, but sent under help_button with a help_type field.
     */
    fun helpButtonClickEvent(pageId: String, helpType: Int) {
        try {
            val pageExtData = JSONArray()
            val obj = JSONObject()
            obj.put("help_type", helpType)
            pageExtData.put(obj)
            buttonClickEvent(
                pageId, "help_button", pageExtData.toString()
            )
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    /**
     * Adds resource_id next to help_type in the same single page_ext_data object.
     */
    fun helpButtonClickEvent(
        pageId: String, helpType: Int, resourceId: String
    ) {
        try {
            val pageExtData = JSONArray()
            val obj = JSONObject()
            obj.put("help_type", helpType)
            obj.put("resource_id", resourceId)
            pageExtData.put(obj)
            buttonClickEvent(
                pageId, "help_button", pageExtData.toString()
            )
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    /**
     * Reports the start of a URL load as app_cast_url. Unlike castFileEvent, fid here is written
     * only as acsid and does not replace actionSessionId.
     */
    fun castWebLinkEvent(
        fid: String?,
        url: String?,
        gnu: String? = meetingId,
        gt: Int? = 1,
        room_id: String? = roomId,
    ) {
        Logger.i(TAG, "castWebLinkEvent ")
        val map = HashMap<String, String>()
        map["st"] = "app_cast_url"
        map["sn"] = "request_appcloud_load_url_before"
        lookupSessionId?.let {
            map["lksid"] = it
        }
        connectSessionId?.let {
            map["cnsid"] = it
        }
        castSessionId?.let {
            map["cssid"] = it
        }
        gt?.let {
            map["gt"] = it.toString()
        }
        gnu?.let {
            map["gnu"] = it
        }
        room_id?.let {
            map["room_id"] = it
        }
        fid?.let {
            map["acsid"] = it
        }
        url?.let {
            map["url"] = it
        }
        zgToken?.let {
            map["zgtid"] = it
        }
        deskToken?.let {
            map["vrtid"] = it
        }
        map["pid"] = currentPage
        report(map)
    }

    /**
     * Reports a mirror-button click with sta and im_type fixed at 1. meetingId and roomId must be
     * set, because the !! on each throws a NullPointerException when it is null.
     */
    fun meetingCastEvent() {
        LePlayLog.i(TAG, "meetingCastEvent")
        val map = HashMap<String, String>()
        map["st"] = "app_cast"
        map["sn"] = "cast_mirror_button_click"
        map["sta"] = "1"
        map["im_type"] = "1"
        lookupSessionId?.let {
            map["lksid"] = it
        }
        connectSessionId?.let {
            map["cnsid"] = it
        }
        map["gnu"] = meetingId!!
        map["room_id"] = roomId!!
        lookupSessionId?.let {
            map["lksid"] = it
        }
        connectSessionId?.let {
            map["cnsid"] = it
        }
        castSessionId?.let {
            map["cssid"] = it
        }

        SDKManager.getInstance().castAction
        // ast comes from cast_action_source_type, and enter_user_role_type is added; neither is
        // set by the other app_cast builders in this object.
        map["ast"] = cast_action_source_type
        map["enter_user_role_type"] = enter_user_role_type
        // cdt follows the same 2-or-1 rule as castEvent, but without the desktop ids.
        map["cdt"] = if (LelinkHelper.getInstance().isAliDesktop()) "2" else "1"
        map["room_vip_type"] = room_vip_type
        report(map)
    }

    /**
     * Reports the exit score as cast_exit_score, passing the caller's exit type and ext data
     * through unchanged; like meetingCastEvent, it needs meetingId and roomId to be non-null.
     */
    fun quitCastEvent(exitType: String, page_ext_data: String) {
        LePlayLog.i(TAG, "quitCastEvent:exitType $exitType page_ext_data:$page_ext_data")
        val map = HashMap<String, String>()
        map["st"] = "app_cast"
        map["sn"] = "cast_exit_score"
        map["sta"] = "1"
        map["im_type"] = "1"
        map["etp"] = exitType
        map["page_ext_data"] = page_ext_data
        lookupSessionId?.let {
            map["lksid"] = it
        }
        connectSessionId?.let {
            map["cnsid"] = it
        }
        map["gnu"] = meetingId!!
        map["room_id"] = roomId!!
        lookupSessionId?.let {
            map["lksid"] = it
        }
        connectSessionId?.let {
            map["cnsid"] = it
        }
        castSessionId?.let {
            map["cssid"] = it
        }
        map["cdt"] = if (LelinkHelper.getInstance().isAliDesktop()) "2" else "1"
        map["room_vip_type"] = room_vip_type
        report(map)
    }

    /**
     * 选择内容的按钮点击事件
     */
    fun selectContentButtonClickEvent(
        pageId: String, type: String, isConfig: Boolean = false, domain: String? = null
    ) {
        // Puts one object into page_ext_data: type is stored as config_app for config entries and
        // as content_type otherwise, and only type "10" also adds video_name. Exceptions are
        // logged, not thrown.
        try {
            val pageExtData = JSONArray()
            val obj = JSONObject()
            if (isConfig) {
                obj.put("config_app", type)
            } else {
                obj.put("content_type", type)
            }
            domain?.let {
                obj.put("domain", domain)
            }
            // room_id and space_type come from inherited state, not from the arguments; org.json
            // removes a key whose value is put as null, so a null roomId leaves room_id out.
            obj.put("room_id", roomId)
            obj.put("space_type", space_type)
            if (type == "10") {
                obj.put("video_name", video_name)
            }

            pageExtData.put(obj)
            buttonClickEvent(
                pageId, "select_content_button", pageExtData.toString()
            )
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    /**
     * Reports which search button was pressed, with the domain added only when given; failures are
     * logged.
     */
    fun contentSearchButtonClick(
        pageId: String, buttonType: Int, domain: String?
    ) {
        try {
            val pageExtData = JSONArray()
            val obj = JSONObject()
            obj.put("search_button_type", buttonType)
            domain?.let {
                obj.put("domain", domain)
            }
            pageExtData.put(obj)
            buttonClickEvent(
                pageId, "content_search_button", pageExtData.toString()
            )
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    /**
     * Reports one initialisation step as app_init_result with device facts (OAID when available,
     * SDK level, language, country, hardware), plus optional tokens and error fields.
     */
    fun initEvent(
        type: Int,
        zgToken: String? = null,
        deskToken: String? = null,
        status: Int? = 1,
        errorType: String? = null,
        errorCode: String? = null
    ) {
        Logger.i(TAG, "initEvent type=$type")
        val map = HashMap<String, String>()
        map["st"] = "app_init_result"
        map["inpe"] = type.toString()

        // oi is written only when an OAID is available.
        if (DeviceUtil.getOAID(WrApplication.getApplication()) != null) {
            val oai = DeviceUtil.getOAID(WrApplication.getApplication())
            map["oi"] = oai
        }

        map["sve"] = Build.VERSION.SDK_INT.toString()
        map["sla"] = SystemHelper.getLanguageCode()
        map["sre"] = Locale.getDefault().country
        map["dan"] = Build.HARDWARE
        errorType?.let {
            map["et"] = it
        }
        errorCode?.let {
            map["ec"] = it
        }
        zgToken?.let {
            map["zgtid"] = zgToken
        }
        deskToken?.let {
            map["vrtid"] = deskToken
        }
        // For DESK_INIT, cdt is the desktop server provider as text; with no desktopAccountInfo,
        // calling toString on the null result gives "null".
        if (type == DESK_INIT) {
            map["cdt"] = desktopAccountInfo?.desktopServerProvider.toString()
        }
        // APP_INIT stamps appStartTime, but its own lt still falls to the else branch below and
        // uses initStartTime; the later APP_INIT_COMPLETE report measures from this stamp.
        if (type == APP_INIT) {
            appStartTime = System.currentTimeMillis()
        }
        // For example, APP_INIT at 1,000 ms and APP_INIT_COMPLETE at 4,500 ms give lt 3500, with
        // new_in 1 on the first open and a fixed ab_pe list.
        if (type == APP_INIT_COMPLETE) {
            map["lt"] = (System.currentTimeMillis() - appStartTime).toString()
            map["new_in"] = if (StoredData.getThis().isFirstOpen) "1" else "0"
            map["ab_pe"] = "1,2,3,4,5,6"
        } else {
            map["lt"] = (System.currentTimeMillis() - initStartTime).toString()
        }
        // A null status leaves sta out entirely.
        status?.let {
            map["sta"] = it.toString()
        }
        report(map)
    }

    /**
     * Leave report for the cast page: unlike castPageViewEvent, it adds room_id and space_type and
     * does not pass currentPage to pageViewEvent.
     */
    fun castPageLeaveEvent(type: Int) {
        try {
            val pageExtData = JSONArray()
            val obj = JSONObject()
            obj.put("cast_page_type", type)
            obj.put("room_id", roomId)
            obj.put("space_type", space_type)
            pageExtData.put(obj)
            pageViewEvent("cast_page", pageExtData = pageExtData.toString())
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    fun castPageViewEvent(type: Int) {
        try {
            val pageExtData = JSONArray()
            val obj = JSONObject()
            obj.put("cast_page_type", type)
            pageExtData.put(obj)
            pageViewEvent("cast_page", currentPage, pageExtData = pageExtData.toString())
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    /**
     * turn_meeting_act is attached as ast only when set; join_meeting_source_type is always
     * included.
     */
    fun remindToUpgrade() {
        try {
            val map = HashMap<String, String>()
            map["st"] = "remind_to_upgrade"
            turn_meeting_act?.let {
                map["ast"] = it
            }
            map["join_meeting_source_type"] = join_meeting_source_type
            report(map)
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    /**
     * act_before and act_after share st turn_to_meeting and the same ast and source fields, so the
     * two can be paired; only the after report carries sta.
     */
    fun turnToMeetingActBefore() {
        try {
            val map = HashMap<String, String>()
            map["st"] = "turn_to_meeting"
            map["sn"] = "act_before"
            turn_meeting_act?.let {
                map["ast"] = it
            }
            map["join_meeting_source_type"] = join_meeting_source_type
            report(map)
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    fun turnToMeetingActAfter(status: String) {
        try {
            val map = HashMap<String, String>()
            map["st"] = "turn_to_meeting"
            map["sn"] = "act_after"
            turn_meeting_act?.let {
                map["ast"] = it
            }
            map["join_meeting_source_type"] = join_meeting_source_type
            map["sta"] = status
            report(map)
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    /**
     * Stores type in replaceType so the matching replaceFileEventAfter reports the same
     * replace_type. Unlike most builders here, it has no try/catch, so any exception reaches the
     * caller.
     */
    fun replaceFileEventBefore(type: Int) {
        replaceType = type
        val map = HashMap<String, String>()
        map["st"] = "replace_file"
        map["sn"] = "rep_before"
        val pageExtData = JSONArray()
        val obj = JSONObject()
        obj.put("replace_type", type)
        pageExtData.put(obj)
        map["page_ext_data"] = pageExtData.toString()
        report(map)
    }

    /**
     * Reads the replaceType set by the last replaceFileEventBefore; without an earlier before
     * call, it sends the initial 0. status is sent as given.
     */
    fun replaceFileEventAfter(status: String) {
        val map = HashMap<String, String>()
        map["st"] = "replace_file"
        map["sn"] = "rep_after"
        map["sta"] = status
        val pageExtData = JSONArray()
        val obj = JSONObject()
        obj.put("replace_type", replaceType)
        pageExtData.put(obj)
        map["page_ext_data"] = pageExtData.toString()
        report(map)
    }

    /**
     * Always reported under the cast_page page id, with no exception handling.
     */
    fun studioButtonClickEvent(type: Int) {
        val pageExtData = JSONArray()
        val obj = JSONObject()
        obj.put("studio_type", type)
        pageExtData.put(obj)
        buttonClickEvent("cast_page", "studio_button", pageExtData.toString())
    }

    /**
     * Sends help_type with cast_page_type fixed at 7 under the cast_page page id.
     */
    fun stopPageHelpButtonClickEvent(helpType: Int) {
        try {
            val pageExtData = JSONArray()
            val obj = JSONObject()
            obj.put("help_type", helpType)
            obj.put("cast_page_type", 7)
            pageExtData.put(obj)
            buttonClickEvent("cast_page", "help_button", pageExtData.toString())
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    /**
     * 生成给H5页面的扩展数据（URL编码后的JSON数组），pid不带入
     */
    fun addExtDataMemberToH5(mFunctionParams: JSONObject? = null): String {
        // Copies every key of mFunctionParams except pid into one object, then adds space_type,
        // room_id and, when cloudMirrorPol is 1, 5 or 6, a protocol. It returns the one-object
        // array URL-encoded as UTF-8. Other pol values add no protocol, and any exception returns
        // an empty string.
        LePlayLog.i(TAG, "addExtDataMemberToH5...")
        try {
            val pageExtData = JSONArray()
            val obj = JSONObject()
            if (mFunctionParams != null && mFunctionParams.length() > 0) {
                val iterator = mFunctionParams.keys()
                while (iterator.hasNext()) {
                    val key = iterator.next()
                    if (key != "pid") {
                        // Keys added after this copy (space_type, room_id and protocol) overwrite
                        // caller values with the same name.
                        obj.put(key, mFunctionParams.get(key))
                    }
                }
            }
            obj.put("space_type", space_type)
            // room_id is taken from meetingId here, whereas the other builders use roomId.
            obj.put("room_id", meetingId)
            val cloudMirrorPol = SDKManager.getInstance().cloudMirrorPol
            if (!TextUtils.isEmpty(cloudMirrorPol)) {
                when (cloudMirrorPol) {
                    "1" -> obj.put("protocol", "400")
                    "5" -> obj.put("protocol", "200")
                    "6" -> obj.put("protocol", "300")
                }
            }
            pageExtData.put(obj)
            // URLEncoder uses form encoding, so brackets, braces and quotes become %5B, %7B and
            // %22, and spaces become +.
            val extData = URLEncoder.encode(pageExtData.toString(), "UTF-8")
            LePlayLog.online(TAG, "extData=$extData")
            return extData
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
            return ""
        }
    }

    /**
     * Last type passed to replaceFileEventBefore, read by replaceFileEventAfter; it starts at 0.
     */
    private var replaceType = 0
    /**
     * Called only for cast_on_timer: it sets page_ext_data to a one-object array whose app_status
     * is 1 when ActivityLifecycle reports foreground and 2 otherwise, replacing any page_ext_data
     * already in the map.
     */
    private fun addExtData(map: HashMap<String, String>) {
        try {
            val pageExtData = JSONArray()
            val obj = JSONObject().also {
                it.put("app_status", if (ActivityLifecycle.getInstance().foreground) "1" else "2")
            }
            pageExtData.put(obj)
            map["page_ext_data"] = pageExtData.toString()
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }
}
