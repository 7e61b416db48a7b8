/*
 * Builds analytics events for creating, joining and leaving screen-share rooms and for button
 * clicks. Start methods store a timestamp in a private field and end methods report the elapsed
 * milliseconds as lt, so each end call measures from the latest matching start:
 * createRoomEventStart before createRoomEventEnd, joinRoomEventStart before joinRoomEventEnd, and
 * joinRtcStart before both joinRtcEnd and roomEndEvent. Room events go through the inherited
 * report with st fixed to app_show_screen. Button clicks go through DataReportHelper as a
 * one-element JSON array. The timestamps live in this singleton, so all callers share them.
 */
package com.hpplay.happycast.share

import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.waterrabbit.helper.DataReportHelper

import org.json.JSONArray
import org.json.JSONObject

object ShareScreenDataReport : DataReportBaseHelper() {

    private const val appShowScreenName = "app_show_screen"
    /**
     * Each timestamp stays 0 until its start method runs, so an end call made before that reports
     * lt as the full current epoch time.
     */
    private var createStartTime = 0L
    private var joinRoomStartTime = 0L
    private var openMicStartTime = 0L
    private var rtcJoinStartTime = 0L

    /**
     * Sends content_type 40, against 41 in viewerButtonClickEvent, with the given type as
     * cast_button_type.
     */
    fun buttonClickEvent(type: Int) {
        val jsonArray = JSONArray()
        val jsonObject = JSONObject()
        jsonObject.put("content_type", "40")
        jsonObject.put("cast_button_type", type)
        jsonArray.put(jsonObject)
        DataReportHelper.buttonClickEvent("cast_page", "cast_button", jsonArray.toString())
    }

    fun viewerButtonClickEvent(type: Int) {
        val jsonArray = JSONArray()
        val jsonObject = JSONObject()
        jsonObject.put("content_type", "41")
        jsonObject.put("cast_button_type", type)
        // 61 starts the mic timer, 62 reports how long it was open
        if (type == 61) {
            openMicStartTime = System.currentTimeMillis()
        }
        // A 62 with no earlier 61 measures from 0, and a repeated 62 measures again from the same
        // 61.
        if (type == 62) {
            jsonObject.put("audio_duration", System.currentTimeMillis() - openMicStartTime)
        }
        jsonArray.put(jsonObject)
        DataReportHelper.buttonClickEvent("cast_page", "cast_button", jsonArray.toString())
    }

    fun createRoomEventStart() {
        createStartTime = System.currentTimeMillis()
        val params = HashMap<String, String>()
        params["st"] = appShowScreenName
        params["sn"] = "request_lebocloud_create_group_before"
        report(params)
    }

    /**
     * gnu is sent only when roomCode is non-null, while room_vip_type is always sent.
     */
    fun createRoomEventEnd(
        roomCode: String? = null,
        status: Int,
        errorType: String? = null,
        errorCode: String? = null,
        roomVipType: String
    ) {
        val params = HashMap<String, String>()
        params["st"] = appShowScreenName
        params["sn"] = "request_lebocloud_create_group_after"
        params["lt"] = (System.currentTimeMillis() - createStartTime).toString()
        params["sta"] = status.toString()
        // et and ec are added only as a pair; if either one is null, neither is sent.
        if (errorType != null && errorCode != null) {
            params["et"] = errorType
            params["ec"] = errorCode
        }
        if (roomCode != null) {
            params["gnu"] = roomCode
        }
        params["room_vip_type"] = roomVipType
        report(params)
    }

    fun roomEndEvent(roomCode: String, reason: Int, userType: Int) {
        val params = HashMap<String, String>()
        params["st"] = appShowScreenName
        params["sn"] = "cast_leave_after"
        params["gnu"] = roomCode
        params["etp"] = reason.toString()
        params["enter_user_role_type"] = userType.toString()
        // Counts from the last joinRtcStart, not from joinRoomEventStart, so it covers the time
        // since the RTC join began.
        params["lt"] = (System.currentTimeMillis() - rtcJoinStartTime).toString()
        report(params)
    }

    fun joinRoomEventStart(roomCode: String) {
        joinRoomStartTime = System.currentTimeMillis()
        val params = HashMap<String, String>()
        params["st"] = appShowScreenName
        params["sn"] = "request_lebocloud_join_group_before"
        params["gnu"] = roomCode
        report(params)
    }

    fun joinRoomEventEnd(
        roomCode: String,
        status: Int,
        errorCode: String? = null,
        errorType: String? = null
    ) {
        val params = HashMap<String, String>()
        params["st"] = appShowScreenName
        params["sn"] = "request_lebocloud_join_group_after"
        params["gnu"] = roomCode
        params["sta"] = status.toString()
        // For example, joinRoomEventStart at 1000 ms and this call at 3500 ms give lt "2500".
        params["lt"] = (System.currentTimeMillis() - joinRoomStartTime).toString()
        if (errorType != null && errorCode != null) {
            params["et"] = errorType
            params["ec"] = errorCode
        }
        report(params)
    }

    fun joinRtcStart(roomCode: String, userType: Int) {
        rtcJoinStartTime = System.currentTimeMillis()
        val params = HashMap<String, String>()
        params["st"] = appShowScreenName
        params["sn"] = "request_join_rtc_before"
        params["gnu"] = roomCode
        params["enter_user_role_type"] = userType.toString()
        report(params)
    }

    fun joinRtcEnd(
        roomCode: String, status: Int, errorCode: String? = null, errorType: String? = null, userType: Int
    ) {
        // Shares rtcJoinStartTime with roomEndEvent, so a new joinRtcStart resets the base for
        // both.
        val params = HashMap<String, String>()
        params["st"] = appShowScreenName
        params["sn"] = "request_join_rtc_after"
        params["gnu"] = roomCode
        params["sta"] = status.toString()
        params["enter_user_role_type"] = userType.toString()
        params["lt"] = (System.currentTimeMillis() - rtcJoinStartTime).toString()
        if (errorType != null && errorCode != null) {
            params["et"] = errorType
            params["ec"] = errorCode
        }
        report(params)
    }
}
