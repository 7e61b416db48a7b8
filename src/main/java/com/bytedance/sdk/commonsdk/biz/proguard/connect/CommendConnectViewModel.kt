/*
 * Controls a home-page connection guide card: it hides the card once a cast connection succeeds
 * and reports the card's exposure and results as JSON. Construction registers it with
 * ObserverManager, so it receives connect callbacks. Those callbacks can arrive off the main
 * thread, so view changes go through the Activity's runOnUiThread. A successful onConnect leads to
 * hide, which unregisters the listener and sets the card to GONE.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.connect

import android.app.Activity
import android.view.View
import com.bytedance.sdk.commonsdk.biz.proguard.capture.DeviceListLauncher
import com.bytedance.sdk.commonsdk.biz.proguard.listener.ConnectCallbacks
import com.hpplay.common.listeners.ConnectListener
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.CastModel
import com.hpplay.common.manager.ObserverManager
import com.hpplay.happycast.view.CommendConnectView
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.helper.VerificationHelperFactory
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import org.json.JSONArray
import org.json.JSONObject

/**
 * 连接引导卡 ViewModel
 * 管理连接引导视图的显示、隐藏
 */
class CommendConnectViewModel(view: CommendConnectView) : ConnectListener {

    /**
     * The view's context must be an Activity, because every cast of container.context to Activity
     * throws ClassCastException otherwise.
     */
    var container: CommendConnectView = view
    val logTag = "CommendConnectViewModel"

    init {
        // The listener stays registered until hide removes it; show does not register it again.
        ObserverManager.getInstance().add(this)
    }

    private fun notifyConnectSuccess() {
        // 连接成功时，触发关闭容器的逻辑
        val activity = container.context as Activity
        activity.runOnUiThread {
            hide("connect success")
        }
    }

    /**
     * 注册登录回调
     */
    fun registerLogin() {
        // The login callback resets the cast type to 0 and then opens the device list screen on
        // the UI thread, passing logTag as the source.
        VerificationHelperFactory.getInstance().setILogin({
            CastModel.setCastType(0)
            val activity = container.context as Activity;
            activity.runOnUiThread {
                // 登录回调后打开设备页
                DeviceListLauncher.showDeviceActivity(container.context as Activity, logTag)
            }
        }, (container.context) as Activity)
    }

    /**
     * 连接前的回调
     */
    override fun beforeConnect(info: LelinkServiceInfo) {
        // Passes both this listener and the target device on to ConnectCallbacks before the
        // connection proceeds.
        ConnectCallbacks.connectService(this, info)
    }

    /**
     * 隐藏连接引导卡
     */
    fun hide(tag: String) {
        LePlayLog.i(logTag, "hidden:$tag")
        ObserverManager.getInstance().remove(this)
        val activity = container.context as Activity
        activity.runOnUiThread {
            container.visibility = View.GONE
        }
    }

    /**
     * Builds a one-element array such as
     * [{"resource_id":"link_setting","resource_code":"homepage_guide","card_result_type":1}];
     * unlike the exposure report, any failure here propagates to the caller.
     */
    fun reportCardResult(carResultType: Int) {
        val data = JSONArray().apply {
            put(JSONObject().apply {
                put("resource_id", "link_setting")
                put("resource_code", "homepage_guide")
                put("card_result_type", carResultType)
            })
        }.toString()
        DataReportBaseHelper.getInstance().pageCardEventResult("home_page", "banner_card", data)
    }

    /**
     * 连接成功回调
     */
    override fun onConnect(lelinkServiceInfo: LelinkServiceInfo?, what: Int) {
        notifyConnectSuccess()
    }

    /**
     * 断开连接回调
     */
    override fun onDisConnect(lelinkServiceInfo: LelinkServiceInfo?, what: Int, extra: Int) {
        // 暂不处理
    }

    /**
     * 显示连接引导卡
     */
    fun show() {
        LePlayLog.i(logTag, "show")
        // Sets visibility directly, so show must run on the main thread.
        container.visibility = View.VISIBLE
        
        // 上报卡片曝光
        reportBannerExposure()
    }

    /**
     * 上报卡片曝光
     */
    private fun reportBannerExposure() {
        try {
            val data = JSONArray().apply {
                put(JSONObject().apply {
                    put("resource_id", "link_setting")
                    put("resource_code", "homepage_guide")
                })
            }.toString()
            DataReportBaseHelper.getInstance().pageCardEvent("home_page", "banner_card", data)
        } catch (e: Exception) {
            // JSON or reporting failures are only logged as warnings, so show still completes.
            LePlayLog.w(logTag, e)
        }
    }
}
