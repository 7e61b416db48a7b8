/*
 * Keeps two pieces of process-wide state that are filled asynchronously from server requests: a
 * region string derived from the device's public IP address, and a map of TV info entries keyed by
 * id. Callers read currentRegion and tvInfoMap directly. Both keep their empty defaults until the
 * matching request succeeds, and failures are only logged.
 */
package com.hpplay.happycast.helper

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.Utils
import com.hpplay.common.utils.DeviceUtil
import com.hpplay.waterrabbit.WrApplication
import com.hpplay.waterrabbit.bean.RegionBean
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
     * 当前区域
     */
    var currentRegion = ""

    /**
     * tv_info
     */
    var tvInfoMap: HashMap<String, TvInfoBean> = HashMap()

    /**
     * 获取区域
     */
    fun getRegion() {
        // Runs on an IO coroutine because the IP lookup blocks on a network read before the region
        // request can be built.
        GlobalScope.launch(Dispatchers.IO) {
            val ipAddress = getPublicIpAddress()
            // The IP goes into the query string unencoded; a null address appends the text null.
            val urlBuilder = StringBuilder(AppUrl.GET_REGION).append("?ip=").append(ipAddress)
            HttpTool.httpGet(WrApplication.getApplication(), urlBuilder.toString(), null, null, object : HttpCallBack<RegionBean?>() {
                override fun onSuccess(result: RegionBean?) {
                    // A null result or a missing field adds nothing to the region.
                    currentRegion = (result?.city ?: "") + (result?.county ?: "")
                    LePlayLog.i(TAG, "getRegion onSuccess:$currentRegion")
                }

                override fun onFailure(code: Int, msg: String?) {
                    LePlayLog.i(TAG, "getRegion onFailure code=$code msg=$msg")
                }
            })
        }
    }

    /**
     * 获取tv_info
     */
    fun getTvInfo() {
        HttpTool.httpGet(WrApplication.getApplication(), AppUrl.GET_TV_INFO, null, null, object : HttpCallBack<List<TvInfoBean>?>() {
            override fun onSuccess(result: List<TvInfoBean>?) {
                LePlayLog.i(TAG, "getTvInfo onSuccess")
                // Entries with a null id are skipped, and a repeated id keeps the later entry. The
                // map is never cleared, so ids absent from a newer response remain.
                result?.forEach {
                    val id = it.id
                    if (id != null) tvInfoMap[id] = it
                }
            }

            override fun onFailure(code: Int, msg: String?) {
                LePlayLog.i(TAG, "getTvInfo onFailure code=$code msg=$msg")
            }
        })
    }

    /**
     * Starts from the local address reported by DeviceUtil and replaces it with the first line
     * returned by an external IP echo service.
     */
    private suspend fun getPublicIpAddress(): String? {
        var ip: String? = DeviceUtil.getIPAddress(Utils.getContext())
        withContext(Dispatchers.IO) {
            try {
                val connection = URL("https://ifconfig.me/ip").openConnection() as HttpURLConnection
                try {
                    connection.requestMethod = "GET"
                    connection.connect()
                    val inputStream = connection.inputStream
                    val reader = BufferedReader(InputStreamReader(inputStream))
                    // If the response body is empty, readLine returns null, so ip becomes null
                    // rather than keeping the local address.
                    ip = reader.use { it.readLine() }
                    LePlayLog.i(TAG, "getPublicIpAddress:$ip")
                } finally {
                    // Disconnecting in finally releases the connection even when reading throws.
                    connection.disconnect()
                }
            } catch (e: Exception) {
                // Any network or parsing error is only logged, so ip keeps whatever value it held
                // before the failure.
                LePlayLog.w(TAG, e)
            }
        }
        return ip
    }
}
