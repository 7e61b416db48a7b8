/*
 * A singleton that fetches device data over HTTP, caches it in public mutable fields and answers
 * feature checks from it. getRegion looks up the public IP on an IO coroutine, then queries the
 * region service and stores city plus county in region. getTvInfo fills tvInfoMap and rebuilds
 * appIds from entries of type 1, while loadTvChannels replaces appIds with the channel list. The
 * check methods return early for any appId in appIds, then match substrings of the uid's entry in
 * featureMap, which nothing in this object writes.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.recast

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.Utils
import com.hpplay.common.utils.DeviceUtil
import com.hpplay.helper.CheckTvSupportFucHelper
import com.hpplay.waterrabbit.WrApplication
import com.hpplay.waterrabbit.bean.RegionBean
import com.hpplay.waterrabbit.bean.TvChannelBean
import com.hpplay.waterrabbit.bean.TvInfoBean
import com.hpplay.waterrabbit.http.AppUrl
import com.hpplay.waterrabbit.http.HttpCallBack
import com.hpplay.waterrabbit.http.HttpTool
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object DeviceExtraHelper {

    const val TAG = "DeviceExtraHelper"

    /**
     * Keyed by TvInfoBean id; entries are added or overwritten here but never cleared, so ids
     * missing from a later server list stay.
     */
    var tvInfoMap = hashMapOf<String, TvInfoBean>()

    var appIds = arrayListOf<String>()

    var featureMap = hashMapOf<String, String>()

    /**
     * Empty until the first successful region response; a response with null city and county
     * stores an empty string.
     */
    var region: String = ""

    private suspend fun getPublicIpAddress():String {
        // Falls back to the local address when the public lookup fails
        var ipAddress = DeviceUtil.getIPAddress(Utils.getContext())
        // The blocking connect and read run on the IO dispatcher, and ipAddress is reassigned
        // inside that block.
        withContext(Dispatchers.IO) {
            try {
                val url = URL("https://ifconfig.me/ip")
                val connection = url.openConnection() as HttpURLConnection
                try {
                    connection.requestMethod = "GET"
                    connection.connect()
                    val reader = BufferedReader(InputStreamReader(connection.inputStream))
                    // Only the first line of the body is read, and use closes the reader
                    // afterwards.
                    reader.use { inputStream ->
                        ipAddress = inputStream.readLine()
                    }
                    LePlayLog.i(TAG, "getPublicIpAddress:$ipAddress")
                } finally {
                    // Disconnect runs even when reading throws; the exception then reaches the
                    // outer catch, which leaves the local address in place.
                    connection.disconnect()
                }
            } catch (e: Exception) {
                LePlayLog.w(TAG, e)
            }
        }
        return ipAddress
    }

    private fun loadTvChannels() {
        HttpTool.httpGet(
            WrApplication.application,
            AppUrl.GET_TV_CHANNEL,
            null,
            null,
            object : HttpCallBack<TvChannelBean>() {
                override fun onSuccess(result: TvChannelBean?) {
                    LePlayLog.i(TAG, "getTvInfo onSuccess")
                    // A null result or null appIds list leaves the current appIds untouched.
                    result?.appIds?.let {
                        appIds.clear()
                        appIds.addAll(it)
                    }
                }

                override fun onFailure(code: Int, msg: String?) {
                    LePlayLog.i(TAG, "getTvInfo onFailure code=$code msg=$msg")
                }
            }
        )
    }

    fun containsAppId(channelId: String?): Boolean {
        return appIds.contains(channelId)
    }

    fun handleAppStoreJump(uid: String?, appId: String?, needConfirm: Boolean? = false) {
        LePlayLog.i(TAG, "checkSDKDeviceSupportJumpAppStore:uid=$uid appid:$appId")
        // An app already in appIds gets no guide page.
        if (containsAppId(appId)) {
            return
        }
        val feature = featureMap[uid]
        LePlayLog.i(TAG, "checkSDKDeviceSupportPostRoll:$feature")
        // With no feature string for uid, no page is pushed. Only needConfirm == true takes the
        // confirm path, so null behaves like false. For example, feature "post_roll" with
        // needConfirm false pushes "active_installation", but with needConfirm true it pushes
        // nothing.
        feature?.let {
            if (needConfirm == true) {
                if (it.contains("jump_appstore")) {
                    CheckTvSupportFucHelper.pushGuideAndJumpPage("pull_installation", true)
                }
            } else {
                if (it.contains("jump_appstore")) {
                    CheckTvSupportFucHelper.pushGuideAndJumpPage("pull_installation")
                } else {
                    CheckTvSupportFucHelper.pushGuideAndJumpPage("active_installation")
                }
            }
        }
    }

    fun supportsAppStoreJump(uid: String?, appId: String?): Boolean {
        LePlayLog.i(TAG, "checkSDKDeviceSupportJumpAppStore:uid=$uid appid:$appId")
        if (containsAppId(appId)) {
            return false
        }
        val feature = featureMap[uid]
        LePlayLog.i(TAG, "checkSDKDeviceSupportJumpAppStore:$feature")
        feature?.let {
            // A substring match, so "post_roll,jump_appstore" returns true here and in
            // supportsPostRoll.
            return it.contains("jump_appstore")
        }
        return false
    }

    fun supportsPostRoll(uid: String?, appId: String?): Boolean {
        LePlayLog.i(TAG, "checkSDKDeviceSupportPostRoll:uid=$uid appid:$appId")
        if (containsAppId(appId)) {
            return false
        }
        val feature = featureMap[uid]
        LePlayLog.i(TAG, "checkSDKDeviceSupportPostRoll:$feature")
        feature?.let {
            return it.contains("post_roll")
        }
        return false
    }

    /** A changed network refills the shared state: region, TV info and the channel app ids. */
    fun onNetworkChanged() {
        // The three requests are started but not awaited. getTvInfo and loadTvChannels both
        // rewrite appIds, so its final contents depend on which response arrives last.
        getRegion()
        getTvInfo()
        loadTvChannels()
    }

    /** Fetches [region]; Java sees it as requestRegion, beside the property's getRegion(). */
    @JvmName("requestRegion")
    fun getRegion() {
        GlobalScope.launch(Dispatchers.IO) {
            val publicIP = getPublicIpAddress()
            // The IP is appended to the query string as it is, without encoding.
            val url = "${AppUrl.GET_REGION}?ip=$publicIP"
            HttpTool.httpGet(
                WrApplication.application,
                url,
                null,
                null,
                object : HttpCallBack<RegionBean>() {
                    override fun onSuccess(result: RegionBean?) {
                        if (result != null) {
                            // City "A" and county "B" give "AB". A null result keeps the previous
                            // region, which is still logged.
                            region = "${result.city ?: ""}${result.county ?: ""}"
                        }
                        LePlayLog.i(TAG, "getRegion onSuccess:$region")
                    }

                    override fun onFailure(code: Int, msg: String?) {
                        LePlayLog.i(TAG, "getRegion onFailure code=$code msg=$msg")
                    }

                }
            )
        }
    }

    fun getTvInfo(){
        HttpTool.httpGet(
            WrApplication.application,
            AppUrl.GET_ALL_TV_INFO,
            null,
            null,
            object : HttpCallBack<List<TvInfoBean>>() {
                override fun onSuccess(result: List<TvInfoBean>?) {
                    LePlayLog.i(TAG, "getTvInfo onSuccess")
                    // A null or empty list keeps both the previous appIds and tvInfoMap.
                    if (result.isNullOrEmpty()) {
                        return
                    }
                    // appIds is cleared before the refill. Entries with a null or empty id are
                    // skipped, and only those with type 1 are added back.
                    appIds.clear()
                    result.let {
                        result.forEach {
                            val key = it.id
                            if (key.isNullOrEmpty()) {
                                return@forEach
                            }
                            tvInfoMap[key] = it
                            if (it.type == 1) {
                                appIds.add(key)
                            }
                        }
                    }
                }

                override fun onFailure(code: Int, msg: String?) {
                    LePlayLog.i(TAG, "getTvInfo onFailure code=$code msg=$msg")
                }

            }
        )
    }

}
