/*
 * Keeps one playback session in singleton state and reports its lifecycle events. feedStart or
 * episodeStart resets the session: a fresh event id, the encoded play URL and the ids, and the
 * start clock. The StartPlay methods record time since start and restart the clock; the interrupt
 * and stop methods record time since the last restart. Each lifecycle report is a parameter map
 * whose page_ext_data is a one-element JSON array, passed to report from DataReportBaseHelper.
 * buttonClick sends the same session ids through buttonClickEvent. A session should begin with a
 * Start call, or reports carry the previous session's ids.
 */
package com.hpplay.movies.helper

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.MD5Utils
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.waterrabbit.helper.getUid
import org.json.JSONArray
import org.json.JSONObject
import java.net.URLEncoder

object MovieDataReportHelper : DataReportBaseHelper() {

    const val TAG = "MovieDataReportHelper"

    /**
     * Fixed for the whole session, so every event from one playback carries the same event_id.
     */
    private var eventId: String? = null
    private var mediaId: String? = null
    private var playUrl: String? = null
    private var partnerId: String? = null
    private var partnerName: String? = null
    private var trailerId: String? = null
    private var episodeId: String? = null

    private var errorType: String? = null
    private var errorCode: String? = null
    /**
     * startTime is the clock of the current phase; lastTime is the length in milliseconds of the
     * phase just ended, sent as lt.
     */
    private var startTime = 0L
    private var lastTime = 0L
    /**
     * episodeStart sets this to 0 when feeMode is 2 and to 1 otherwise. feedStart leaves it
     * unchanged, so feed reports carry whatever the last episodeStart set (1 before any).
     */
    private var ifUnLock = 1

    /**
     *  开始走投流数据上报
     * @param mediaId 影片id
     * @param playUrl 走投流地址
     * @param partnerId 合作方id
     */
    fun feedStart(
        mediaId: String?,
        playUrl: String?,
        partnerId: String?,
        partnerName: String?,
        trailerId: String?,
        episodeId: String?
    ) {
        LePlayLog.i(TAG, "feedStart")
        startTime = System.currentTimeMillis()
        // A null mediaId gives a null eventId, and the reports then omit event_id.
        eventId = mediaId?.let { generateEventId(it) }
        this.mediaId = mediaId
        // The one-argument URLEncoder.encode uses the platform default charset.
        this.playUrl = playUrl?.let { URLEncoder.encode(it) }
        this.partnerId = partnerId
        this.partnerName = partnerName
        this.trailerId = trailerId
        this.episodeId = episodeId
        feedReport("feed_start")
    }

    /**
     *  视频图像渲染后，投屏依然可能等待
     */
    fun feedStartPlay() {
        LePlayLog.i(TAG, "feedStartPlay")
        // Example: start at 1000 and play at 3500 give lt=2500 and reset startTime to 3500; an end
        // at 9500 then gives lt=6000.
        lastTime = System.currentTimeMillis() - startTime
        startTime = System.currentTimeMillis()
        feedReport("feed_play")
    }

    /**
     *  播放流程中断（主动/出错）
     * @param errorType 错误类型
     * @param errorCode 错误码
     */
    fun feedInterruptPlay(errorType: Int?, errorCode: Int?) {
        this.errorType = errorType.toString()
        this.errorCode = errorCode.toString()
        LePlayLog.i(TAG, "feedInterruptPlay:errorType:${errorType},errorCode:${errorCode}")
        // The clock is not restarted here, so the time counts from the play event if one was
        // reached, otherwise from the start.
        lastTime = System.currentTimeMillis() - startTime
        feedReport("feed_interrupt")
    }

    /**
     *  播放视频正常完成
     */
    fun feedStopPlay() {
        LePlayLog.i(TAG, "feedStopPlay")
        lastTime = System.currentTimeMillis() - startTime
        feedReport("feed_end")
    }

    /**
     *  开始走投流数据上报
     * @param mediaId 影片id
     * @param playUrl 走投流地址
     * @param partnerId 合作方id
     */
    fun episodeStart(
        mediaId: String?,
        playUrl: String?,
        partnerId: String?,
        partnerName: String?,
        trailerId: String?,
        episodeId: String?,
        feeMode: Int
    ) {
        LePlayLog.i(TAG, "episodeStart")
        startTime = System.currentTimeMillis()
        eventId = mediaId?.let { generateEventId(it) }
        this.mediaId = mediaId
        this.playUrl = playUrl?.let { URLEncoder.encode(it) }
        this.partnerId = partnerId
        this.partnerName = partnerName
        this.trailerId = trailerId
        this.episodeId = episodeId
        // Only feeMode 2 gives if_unlock 0; every other value gives 1.
        ifUnLock = if (feeMode == 2) 0 else 1
        episodeReport("episode_start")
    }

    /**
     *  视频图像渲染后，投屏依然可能等待
     */
    fun episodeStartPlay() {
        LePlayLog.i(TAG, "episodeStartPlay")
        lastTime = System.currentTimeMillis() - startTime
        startTime = System.currentTimeMillis()
        episodeReport("episode_play")
    }

    /**
     *  播放流程中断（主动/出错）
     * @param errorType 错误类型
     * @param errorCode 错误码
     */
    fun episodeInterruptPlay(errorType: Int?, errorCode: Int?) {
        this.errorType = errorType.toString()
        this.errorCode = errorCode.toString()
        LePlayLog.i(TAG, "feedInterruptPlay:errorType:${errorType},errorCode:${errorCode}")
        lastTime = System.currentTimeMillis() - startTime
        episodeReport("episode_interrupt")
    }

    /**
     *  播放视频正常完成
     */
    fun episodeStopPlay() {
        LePlayLog.i(TAG, "episodeStopPlay")
        lastTime = System.currentTimeMillis() - startTime
        episodeReport("episode_end")
    }


    /**
     * The start check keeps a leftover lastTime from an earlier session out of the start event; lt
     * is otherwise sent only when positive.
     */
    private fun feedReport(sn: String) {
        val params: MutableMap<String, String> = HashMap<String, String>()
        params["st"] = app_commercial_episode
        params["sn"] = sn
        eventId?.let { params["event_id"] = it }
        playUrl?.let { params["info"] = it }
        params["sta"] = "1"
        if (lastTime > 0 && sn != "feed_start") params["lt"] = lastTime.toString()
        // Null ids are left out of the single object, while if_unlock is always present.
        val pageExtDataJson = JSONArray()
        val pageExtDataObject = JSONObject()
        episodeId?.let { pageExtDataObject.put("episode_msid", it) }
        mediaId?.let { pageExtDataObject.put("msid", it) }
        trailerId?.let { pageExtDataObject.put("msid_sub", it) }
        partnerId?.let { pageExtDataObject.put("ms_pid", it) }
        pageExtDataObject.put("if_unlock", ifUnLock)
        pageExtDataJson.put(pageExtDataObject)
        val pageExtDataString = pageExtDataJson.toString()
        params["page_ext_data"] = pageExtDataString
        report(params)
    }

    /**
     * Same payload as feedReport, except that lt is suppressed for episode_start.
     */
    private fun episodeReport(sn: String) {
        val params: MutableMap<String, String> = HashMap<String, String>()
        params["st"] = app_commercial_episode
        params["sn"] = sn
        eventId?.let { params["event_id"] = it }
        playUrl?.let { params["info"] = it }
        params["sta"] = "1"
        if (lastTime > 0 && sn != "episode_start") params["lt"] = lastTime.toString()
        val pageExtDataJson = JSONArray()
        val pageExtDataObject = JSONObject()
        episodeId?.let { pageExtDataObject.put("episode_msid", it) }
        trailerId?.let { pageExtDataObject.put("msid_sub", it) }
        pageExtDataObject.put("if_unlock", ifUnLock)
        mediaId?.let { pageExtDataObject.put("msid", it) }
        partnerId?.let { pageExtDataObject.put("ms_pid", it) }
        pageExtDataJson.put(pageExtDataObject)
        val pageExtDataString = pageExtDataJson.toString()
        params["page_ext_data"] = pageExtDataString
        report(params)
    }

    /**
     * event_id and msid are put even when null; org.json's put with a null value removes the key,
     * so they are omitted just like the let-guarded fields.
     */
    fun buttonClick(type: Int) {
        try {
            LePlayLog.i(TAG, "buttonClick:$type")
            val pageExtDataJson = JSONArray()
            val pageExtDataObject = JSONObject()
            pageExtDataObject.put("episode_button_type", type)
            pageExtDataObject.put("event_id", eventId)
            pageExtDataObject.put("msid", mediaId)
            trailerId?.let { pageExtDataObject.put("msid_sub", it) }
            episodeId?.let { pageExtDataObject.put("episode_msid", it) }
            pageExtDataObject.put("if_unlock", ifUnLock)
            partnerName?.let { pageExtDataObject.put("ms_partner_name", it) }
            pageExtDataJson.put(pageExtDataObject)
            // The page id is whatever currentPageId holds at click time.
            buttonClickEvent(
                currentPageId,
                episode_button,
                null,
                null,
                pageExtDataJson.toString(),
                null
            )
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    /**
     * The current time is part of the hashed input, so two starts of the same media by the same
     * user get different event ids.
     */
    private fun generateEventId(msid: String): String {
        return MD5Utils.MD5(
            "${getUid()}${msid}${
                System.currentTimeMillis()
            }"
        )
    }
}
