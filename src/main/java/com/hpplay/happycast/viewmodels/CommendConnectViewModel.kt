/*
 * Drives a recommended-connection card. It schedules a device search and, after a delay, shows the
 * card for the discovered device that is flagged as casting and has the latest cast time. The
 * instance registers itself with ObserverManager when constructed and removes itself on the first
 * success or matching failure. A local-Wi-Fi device whose uid equals the stored id is connected
 * automatically. doConnect uses the device picked by showConnectView, and all view changes go
 * through runOnUiThread on the view's Activity context.
 */
package com.hpplay.happycast.viewmodels

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.hpplay.common.listeners.ConnectListener
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.CastModel
import com.hpplay.common.manager.DeviceCacheManager
import com.hpplay.common.manager.ObserverManager
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.SpUtils
import com.hpplay.happycast.R
import com.hpplay.happycast.util.DeviceListUtils
import com.hpplay.happycast.view.CommendConnectView
import com.hpplay.helper.CastRecordHelper
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.helper.VerificationHelperFactory
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONObject

class CommendConnectViewModel(var view: CommendConnectView) : ConnectListener {

    private var currentLelinkServiceInfo: LelinkServiceInfo? = null
    val TAG = "CommendConnectViewModel"
    /**
     * Read in init in two steps: the stored "user_id" value becomes the key for a second read. It
     * stays empty if that throws, and checkAutoConnect then never matches because it requires a
     * non-empty uid equal to this id.
     */
    private var autoConnectId = ""

    init {
        ObserverManager.getInstance().add(this)
        try {
            autoConnectId =
                    SpUtils.getString(SpUtils.getString("user_id", ""), "")
        } catch (e:Exception){
            LePlayLog.w(TAG,e)
        }
    }

    override fun onConnect(lelinkService: LelinkServiceInfo?, what: Int) {
        connectSuccess()
    }

    override fun onDisConnect(lelinkService: LelinkServiceInfo?, what: Int, extra: Int) {
        // Only code 212010 counts as failure. Other disconnects leave this listener registered and
        // the card unchanged.
        if (what ==212010) {
            connectFailure()
        }
    }

    private fun connectFailure() {
        // Removing before the UI work stops later callbacks from reaching this instance.
        ObserverManager.getInstance().remove(this)
        (view.context as Activity).runOnUiThread {
            hiddenConnectView("connect fail")
            val deviceListUtils = DeviceListUtils()
            deviceListUtils.showDeviceActivity(view.context as Activity)
        }
    }

    private fun connectSuccess() {
        ObserverManager.getInstance().remove(this)
        (view.context as Activity).runOnUiThread {
            hiddenConnectView("connect success")
        }
    }

    fun startSearchDevice() {

        // Copy-on-write so the delayed sort can iterate while the listener keeps adding entries.
        val lelinkLists = CopyOnWriteArrayList<Pair<LelinkServiceInfo, Any?>>()

        DeviceCacheManager.getInstance().setLocalDeviceListener { lelinkService ->
            for (lelinkInfo in lelinkService) {
                val uid = lelinkInfo?.uid
                if (lelinkInfo != null && uid != null) {
                    checkAutoConnect(lelinkInfo)
                    // Only the last two parts of the result are used, and lastCastTime becomes the
                    // sort key.
                    val (_, lastCastTime, isCasting) = CastRecordHelper.checkCastingCondition(uid)
                    if (isCasting) {
                        lelinkLists.add(Pair(lelinkInfo, lastCastTime))
                    }
                }
            }
        }
        view.postDelayed({

            // Newest cast time first: with times 500 and 900, the 900 device lands at index 0.
            // Each lastCastTime must be comparable with the others.
            val deviceInfoList = lelinkLists.sortedByDescending { it.second as Comparable<Any> }
            if (deviceInfoList.isNotEmpty()) {
                showConnectView(deviceInfoList[0].first)
                // If the list is still empty at 3000 ms, the listener stays attached and this call
                // never shows the card.
                DeviceCacheManager.getInstance().removeLocalDeviceListener()
            }
        }, 3000)

        // The search starts 1000 ms after this call, so the card check runs about 2000 ms into the
        // search.
        view.postDelayed({
            LePlayLog.i(TAG, "start search")
            DeviceCacheManager.getInstance().startSearch()
        }, 1000)
    }

    private fun checkAutoConnect(info: LelinkServiceInfo?) {
        if (!TextUtils.isEmpty(info?.uid) && info != null && info.isLocalWifi && autoConnectId == info.uid
        ) {
            // The connect runs inside the callback handed to setILogin. The 101 here differs from
            // the 100 in doConnect, and only this path sets IS_AUTO_CONNECT.
            VerificationHelperFactory.getInstance().setILogin({
                CastModel.setCastType(0)
                CastModel.IS_AUTO_CONNECT = true
                DeviceCacheManager.getInstance().removeLocalDeviceListener()
                SDKManager.getInstance().connect(info, 101)
            }, view.context as Activity)
        }
    }

    fun doConnect() {
        VerificationHelperFactory.getInstance().setILogin({
            CastModel.setCastType(0)
            DeviceCacheManager.getInstance().removeLocalDeviceListener()
            // currentLelinkServiceInfo stays null until showConnectView has run on the UI thread.
            SDKManager.getInstance().connect(currentLelinkServiceInfo, 100)
        }, view.context as Activity)
    }

    fun hiddenConnectView(tag: String) {
        LePlayLog.i(TAG, "hidden:" + tag)
        (view.context as Activity).runOnUiThread {
            view.visibility = View.GONE
        }
    }

    private fun showConnectView(lelinkInfo: LelinkServiceInfo) {
        (view.context as Activity).runOnUiThread {
            this.currentLelinkServiceInfo = lelinkInfo
            LePlayLog.i(TAG, "show:$currentLelinkServiceInfo")
            view.findViewById<TextView>(R.id.commendConnectNameTv).text = currentLelinkServiceInfo?.name
            view.visibility = View.VISIBLE
        }

        // Runs on the calling thread right away, without waiting for the posted UI update.
        reportPageViewCard()
    }

    private fun reportPageViewCard() {
        try {
            val array = JSONArray()
            val obj = JSONObject()
            obj.put("card_type", "61")
            array.put(obj)
            DataReportBaseHelper.getInstance().pageCardEvent("home_page", "connect_card", array.toString())
        }catch (e :Exception){
            LePlayLog.w(TAG,e)
        }
    }

    /**
     * Unlike reportPageViewCard, JSON exceptions here are not caught and reach the caller.
     */
    fun reportPageViewCardResult(carResultType: Int) {
        val array = JSONArray()
        val obj = JSONObject()
        obj.put("card_type", "61")
        obj.put("card_result_type", carResultType)
        array.put(obj)
        DataReportBaseHelper.getInstance().pageCardEventResult("home_page", "connect_card", array.toString(),)
    }
}
