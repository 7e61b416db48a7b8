/*
 * Runs a one-second DLNA-only device discovery and reports it as two analytics events: one before
 * the scan and one listing the devices found. startSearch stops any running browse and registers a
 * listener that gathers results into a thread-safe list. It then starts browsing and, on a
 * coroutine, waits 1000 ms, stops browsing and passes a deduplicated copy to reportSearchResult.
 * Both reports share st "app_dlna_lookup" and differ only by sn.
 */
package com.hpplay.helper

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.SpUtils
import com.hpplay.sdk.source.api.LelinkSourceSDK
import com.hpplay.sdk.source.bean.BrowserConfigBean
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * DLNA设备扫描及扫描结果上报
 */
object DLNADeviceSearchHelper {
    private val TAG = DLNADeviceSearchHelper::class.java.simpleName


    /**
     * Builds one JSON object per device inside an array for the report. Any exception is logged and
     * the report is dropped.
     */
    internal fun reportSearchResult(leLink: CopyOnWriteArrayList<LelinkServiceInfo>) {
        try {
            val jsonArray = JSONArray()
            for (item in leLink) {
                val jsonObject = JSONObject()
                jsonObject.apply {
                    put("dlna_mode_name", item.dlnaModeName)
                    put("manufacturer", item.manufacturer)
                    put("name", item.name)
                }
                jsonArray.put(jsonObject)
            }
            //使用基础数据报表上报
            val params: HashMap<String, String> = HashMap()
            params["st"] = "app_dlna_lookup"
            // Pairs with dlna_lookup_before from reportStartSearch; e.g. two devices give
            // page_ext_data as an array of two objects.
            params["sn"] = "dlna_lookup_after"
            params["page_ext_data"] = jsonArray.toString()
            DataReportBaseHelper.instance.report(params)
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    /**
     * Sends the matching before event; its page_ext_data is always "[{}]", an array holding one
     * empty object.
     */
    private fun reportStartSearch() {
        try {
            val jsonArray = JSONArray()
            val jsonObject = JSONObject()
            jsonArray.put(jsonObject)
            //使用基础数据报表上报
            val params: HashMap<String, String> = HashMap()
            params["st"] = "app_dlna_lookup"
            params["sn"] = "dlna_lookup_before"
            params["page_ext_data"] = jsonArray.toString()
            DataReportBaseHelper.instance.report(params)
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    /**
     * 只开启DLNA扫描，1秒后停止扫描并上报去重后的结果。
     */
    fun startSearch() {
        reportStartSearch()
        // Any browse already running is stopped before the listener is replaced and a new browse
        // starts.
        LelinkSourceSDK.getInstance().stopBrowse()
        val searchDevices = CopyOnWriteArrayList<LelinkServiceInfo>()
        // Registered before startBrowse so no early batch is missed; only batches with a non-zero
        // resultCode and at least one device are kept, and a device reported twice is added twice.
        LelinkSourceSDK.getInstance().setBrowseResultListener { resultCode, infos ->
            if (resultCode != 0) {
                if (infos.isNotEmpty()) {
                    searchDevices.addAll(infos)
                }
            }
        }
        val builder = BrowserConfigBean()
        builder.useLelink = false
        builder.useDlna = true
        builder.useBLE = false
        builder.useSonic = false
        // Wi-Fi P2P follows the stored enableWifiP2p preference and is off when it is unset.
        val wifiP2P: Boolean = SpUtils.getBoolean("enableWifiP2p", false)
        builder.useWifiP2P = wifiP2P
        LelinkSourceSDK.getInstance().startBrowse(builder)
        // The stop and report run on GlobalScope after 1000 ms, independent of any screen
        // lifecycle.
        GlobalScope.launch {
            delay(1000L)
            LelinkSourceSDK.getInstance().stopBrowse()
            // toSet drops entries that are equal under LelinkServiceInfo's equals before the
            // report.
            reportSearchResult(CopyOnWriteArrayList(searchDevices.toSet()))
        }
    }
}
