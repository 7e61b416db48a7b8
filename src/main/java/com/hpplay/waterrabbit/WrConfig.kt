/*
 * Fetches five groups of remote business configuration and stores each group's key/value pairs
 * locally. `requestBusinessConfig` issues five independent HTTP GETs against
 * `AppUrl.APP_BUSINESS_CONFIG`, each suffixed with one group name plus the uid and app key. Each
 * callback writes only to its own store, and nothing here orders the responses relative to each
 * other. Three groups go to `PreferenceUtils`, the exit-reason group goes to
 * `DataCacheUtil.strCache`, and the ad group goes to `SpUtils`; failures are only logged and leave
 * stored values untouched.
 */
package com.hpplay.waterrabbit

import com.hpplay.common.DataCacheUtil
import com.hpplay.common.util.ChannelUtil
import com.hpplay.common.util.SpUtils
import com.hpplay.event.LeboEvent
import com.hpplay.event.WrConfigEvent
import com.hpplay.waterrabbit.bean.HttpConfigBean
import com.hpplay.waterrabbit.helper.getUid
import com.hpplay.waterrabbit.http.AppUrl
import com.hpplay.waterrabbit.http.HttpCallBack
import com.hpplay.waterrabbit.http.HttpTool
import com.hpplay.waterrabbit.utils.Logger
import com.hpplay.waterrabbit.utils.PreferenceUtils

object WrConfig {

    const val TAG = "WrConfig"

    /**
     * Each group name is appended verbatim after the base URL to form the request path, before the
     * query string.
     */
    const val APP_FANZHA = "app_fanzha"
    const val TV_FUNCTION_TEXT = "tv_fuction_text"
    const val EXIT_REASON_CONFIG = "exit_reason"
    const val RABBIT_APP_CONFIG = "RABBIT_APP_CONFIG"
    const val APP_AD = "app_ad"
    const val LEBO_APP_ALBUM_TYPE = "LEBO_APP_ALBUM_TYPE"

    /**
     * The URL is rebuilt on every call, so it carries whatever `getUid()` returns at that moment;
     * calling it again re-fetches and re-writes all five groups.
     */
    fun requestBusinessConfig() {
        HttpTool.httpGet(
            WrApplication.application,
            AppUrl.APP_BUSINESS_CONFIG + RABBIT_APP_CONFIG + "?uid=" + getUid() + "&app_id=" + ChannelUtil.APP_KEY,
            null, null, object : HttpCallBack<List<HttpConfigBean>>() {
                override fun onFailure(code: Int, msg: String?) {
                    Logger.i(TAG, "requestBusinessConfig:$RABBIT_APP_CONFIG,onFailure,code: " + code + ",msg: " + msg)
                }

                override fun onSuccess(result: List<HttpConfigBean>?) {
                    // A null result writes nothing, so any values stored by an earlier successful
                    // call remain in place.
                    if (result == null) return
                    // `toMap` keeps the last value for a repeated key; for example, entries ("a",
                    // "1") then ("a", "2") store "2".
                    result.map { it.bizKey to it.bizValue }.toMap().run {
                        // Entries whose `bizKey` is null are dropped before the batch write, while
                        // null values are passed through as they are.
                        PreferenceUtils.getInstance().putBatch(this.filterKeys { it != null } as Map<String, String?>)
                    }
                    // Broadcast the first "waterrabbit_switch" entry, if any
                    val switchConfig = result.firstOrNull { it.bizKey == "waterrabbit_switch" }
                    // When no entry has that key, no `WrConfigEvent` is posted; the value itself
                    // may be null.
                    switchConfig?.apply {
                        LeboEvent.getDefault().post(WrConfigEvent(this.bizValue))
                    }
                }

            })
        HttpTool.httpGet(
            WrApplication.application,
            AppUrl.APP_BUSINESS_CONFIG + EXIT_REASON_CONFIG + "?uid=" + getUid() + "&app_id=" + ChannelUtil.APP_KEY,
            null, null, object : HttpCallBack<List<HttpConfigBean>>() {
                override fun onFailure(code: Int, msg: String?) {
                    Logger.i(
                        TAG,
                        "requestBusinessConfig:$EXIT_REASON_CONFIG,onFailure,code: " + code + ",msg: " + msg
                    )
                }

                override fun onSuccess(result: List<HttpConfigBean>?) {
                    // Entries are put one at a time in list order, so a repeated `bizKey` ends
                    // with the value of its last entry.
                    result?.forEach {
                        DataCacheUtil.getInstance().strCache.put(it.bizKey, it.bizValue)
                    }
                }

            })

        HttpTool.httpGet(
            WrApplication.application,
            AppUrl.APP_BUSINESS_CONFIG + APP_FANZHA + "?uid=" + getUid() + "&app_id=" + ChannelUtil.APP_KEY,
            null, null, object : HttpCallBack<List<HttpConfigBean>>() {
                override fun onFailure(code: Int, msg: String?) {
                    Logger.i(TAG, "requestBusinessConfig:$APP_FANZHA,onFailure,code: " + code + ",msg: " + msg)
                }

                override fun onSuccess(result: List<HttpConfigBean>?) {
                    // As with the app config group, a null result leaves earlier stored values in
                    // place.
                    if (result == null) return
                    result.map { it.bizKey to it.bizValue }.toMap().run {
                        PreferenceUtils.getInstance().putBatch(this.filterKeys { it != null } as Map<String, String?>)
                    }
                }
            })
        HttpTool.httpGet(
            WrApplication.application,
            AppUrl.APP_BUSINESS_CONFIG + TV_FUNCTION_TEXT + "?uid=" + getUid() + "&app_id=" + ChannelUtil.APP_KEY,
            null, null, object : HttpCallBack<List<HttpConfigBean>>() {
                override fun onFailure(code: Int, msg: String?) {
                    Logger.i(
                        TAG,
                        "requestBusinessConfig:$TV_FUNCTION_TEXT,onFailure,code: " + code + ",msg: " + msg
                    )
                }

                override fun onSuccess(result: List<HttpConfigBean>?) {
                    // Same handling as the other `PreferenceUtils` groups: null keys are dropped
                    // and the last duplicate wins.
                    if (result == null) return
                    result.map { it.bizKey to it.bizValue }.toMap().run {
                        PreferenceUtils.getInstance().putBatch(this.filterKeys { it != null } as Map<String, String?>)
                    }
                }

            })
        HttpTool.httpGet(
            WrApplication.application,
            AppUrl.APP_BUSINESS_CONFIG + APP_AD + "?uid=" + getUid() + "&app_id=" + ChannelUtil.APP_KEY,
            null, null, object : HttpCallBack<List<HttpConfigBean>>() {
                override fun onFailure(code: Int, msg: String?) {
                    Logger.i(TAG, "requestBusinessConfig:$APP_AD,onFailure,code: " + code + ",msg: " + msg)
                }

                override fun onSuccess(result: List<HttpConfigBean>?) {
                    if (result == null) return
                    val appAdConfig =
                        result.filter { it.bizKey != null }.map { it.bizKey!! to it.bizValue }.toMap()
                    // Ad config is saved through `SpUtils` rather than `PreferenceUtils`, so code
                    // reading these keys must look there.
                    SpUtils.putStringBatch(appAdConfig)
                }
            })
    }

}
