/*
 * Sends one analytics record for each step of an advertisement's lifecycle through the inherited
 * report call. loadAdBefore must come first in each ad session. It stores the ad type and a fresh
 * event id in the object's shared fields, and every later method reads both, so their records
 * carry the same event_id and advertisement_type. Each record is a string map with st set to
 * app_ad, sn set to the step name, a status, and page_ext_data holding a one-element JSON array
 * that describes the ad.
 */
package com.hpplay.advertisement

import com.hpplay.common.util.MD5Utils
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.waterrabbit.helper.getUid
import org.json.JSONArray
import org.json.JSONObject

/**
 *　广告数据上报
 */

object AdDataReport : DataReportBaseHelper() {
    /**
     * Shared id of the current ad session. It is null until the first loadAdBefore, so records
     * sent before that have no event_id key.
     */
    private var eventId: String? = null
    /**
     * Ad source stamped into every later record. It stays the splash source until loadAdBefore
     * replaces it.
     */
    private var mType: String = ad_source_splash

    fun loadAdBefore(type: String) {
        mType = type
        // Each call starts a new session, so records that follow no longer share an id with those
        // of the previous ad.
        eventId = generateEventId()
        val loadAdBefore: MutableMap<String, String> = HashMap()
        loadAdBefore["st"] = app_ad
        loadAdBefore["sn"] = on_ad_start_before
        if (eventId != null) {
            loadAdBefore["event_id"] = eventId!!
        }
        loadAdBefore["status"] = "1"
        val adType = JSONArray()
        val advertisement = JSONObject()
        advertisement.put("advertisement_type", type)
        adType.put(advertisement)

        // For type "2" this yields [{"advertisement_type":"2"}]. Unlike every other record here,
        // no advertiser_type is included.
        var str = adType.toString()
        loadAdBefore["page_ext_data"] = str
        report(loadAdBefore)
    }

    /**
     * Reports the load outcome. The error_code and error_type keys are added only when non-null,
     * and status carries the caller's value as text, so 0 becomes "0".
     */
    fun loadAdAfter(status: Int, errorCode: String?, errorType: String?) {
        val loadAdAfter: MutableMap<String, String> = HashMap()
        loadAdAfter["st"] = app_ad
        loadAdAfter["sn"] = on_ad_start_after
        if (eventId != null) {
            loadAdAfter["event_id"] = eventId!!
        }
        loadAdAfter["status"] = status.toString()
        if (errorCode != null) {
            loadAdAfter["error_code"] = errorCode
        }
        if (errorType != null) {
            loadAdAfter["error_type"] = errorType
        }
        val adType = JSONArray()
        val advertisement = JSONObject()
        // ad_type_csj is a mutable top-level var read on each call, so reassigning it changes
        // advertiser_type in every later record.
        advertisement.put("advertiser_type", ad_type_csj)
        advertisement.put("advertisement_type", mType)
        adType.put(advertisement)

        var str = adType.toString()
        loadAdAfter["page_ext_data"] = str
        report(loadAdAfter)
    }

    /**
     * on_ad_show	显示广告
     */
    fun showAd() {
        // Same record shape as loadAdAfter, but with a fixed status "1" and no error keys. The
        // event methods below follow this pattern and differ mainly in sn.
        val onSwitchPlay: MutableMap<String, String> = HashMap()
        onSwitchPlay["st"] = app_ad
        onSwitchPlay["sn"] = on_ad_show
        if (eventId != null) {
            onSwitchPlay["event_id"] = eventId!!
        }
        onSwitchPlay["status"] = "1"
        val adType = JSONArray()
        val advertisement = JSONObject()
        advertisement.put("advertiser_type", ad_type_csj)
        advertisement.put("advertisement_type", mType)
        adType.put(advertisement)

        var str = adType.toString()
        onSwitchPlay["page_ext_data"] = str
        report(onSwitchPlay)
    }

    /**
     * on_ad_video_barclick	点击广告
     */
    fun clickAd() {
        val onClick: MutableMap<String, String> = HashMap()
        onClick["st"] = app_ad
        onClick["sn"] = on_ad_video_barclick
        if (eventId != null) {
            onClick["event_id"] = eventId!!
        }
        onClick["status"] = "1"
        val adType = JSONArray()
        val advertisement = JSONObject()
        advertisement.put("advertiser_type", ad_type_csj)
        advertisement.put("advertisement_type", mType)
        adType.put(advertisement)

        var str = adType.toString()

        onClick["page_ext_data"] = str
        report(onClick)
    }

    /**
     * on_video_complete	视频播放完成
     */
    fun adPlayComplete() {
        val onPlayComplete: MutableMap<String, String> = HashMap()
        onPlayComplete["st"] = app_ad
        onPlayComplete["sn"] = on_video_complete
        if (eventId != null) {
            onPlayComplete["event_id"] = eventId!!
        }
        onPlayComplete["status"] = "1"
        val adType = JSONArray()
        val advertisement = JSONObject()
        advertisement.put("advertiser_type", ad_type_csj)
        advertisement.put("advertisement_type", mType)
        adType.put(advertisement)

        var str = adType.toString()

        onPlayComplete["page_ext_data"] = str

        report(onPlayComplete)
    }

    /**
     * on_video_error	视频播放错误
     */
    fun showAdError(errorCode: String?, errorType: String?) {
        val onVideoError: MutableMap<String, String> = HashMap()
        onVideoError["st"] = app_ad
        onVideoError["sn"] = on_video_error
        if (eventId != null) {
            onVideoError["event_id"] = eventId!!
        }
        // error_code is always written. A null errorCode becomes the text "null", while a null
        // errorType leaves its key out.
        onVideoError["error_code"] = errorCode.toString()
        if (errorType != null) {
            onVideoError["error_type"] = errorType
        }
        onVideoError["status"] = "1"
        val adType = JSONArray()
        val advertisement = JSONObject()
        advertisement.put("advertiser_type", ad_type_csj)
        advertisement.put("advertisement_type", mType)
        adType.put(advertisement)

        var str = adType.toString()

        onVideoError["page_ext_data"] = str

        report(onVideoError)
    }

    /**
     * on_reward_arrived	激励视频返回成功后调用
     */
    fun getReward() {
        // Nothing here checks mType, so the record reports whatever type the last loadAdBefore
        // set, or the splash default.
        val onRewardArrived: MutableMap<String, String> = HashMap()
        onRewardArrived["st"] = app_ad
        onRewardArrived["sn"] = on_reward_arrived
        if (eventId != null) {
            onRewardArrived["event_id"] = eventId!!
        }
        onRewardArrived["status"] = "1"
        val adType = JSONArray()
        val advertisement = JSONObject()
        advertisement.put("advertiser_type", ad_type_csj)
        advertisement.put("advertisement_type", mType)
        adType.put(advertisement)

        var str = adType.toString()
        onRewardArrived["page_ext_data"] = str

        report(onRewardArrived)
    }

    /**
     * on_skipped_video	跳过广告
     */
    fun skippedAd() {
        val onSkippedVideo: MutableMap<String, String> = HashMap()
        onSkippedVideo["st"] = app_ad
        onSkippedVideo["sn"] = on_skipped_video
        if (eventId != null) {
            onSkippedVideo["event_id"] = eventId!!
        }
        onSkippedVideo["status"] = "1"
        val adType = JSONArray()
        val advertisement = JSONObject()
        advertisement.put("advertiser_type", ad_type_csj)
        advertisement.put("advertisement_type", mType)
        adType.put(advertisement)

        var str = adType.toString()

        onSkippedVideo["page_ext_data"] = str

        report(onSkippedVideo)
    }

    //创建eventId
    private fun generateEventId(): String {
        // Hashes the user id followed by the current time in milliseconds with MD5Utils, so two
        // calls for the same user in the same millisecond give the same id.
        val l = System.currentTimeMillis()
        return MD5Utils.MD5(getUid() + l)
    }

}
