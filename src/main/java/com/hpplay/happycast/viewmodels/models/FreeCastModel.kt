/*
 * Picks and queues one free-mode promotional popup per user: showFreePopWindow first checks an
 * in-memory per-user flag, then either asks the diversion-status endpoint (VIP users) or the
 * free-time endpoint (others). Either response selects a resource code (guide, tip or Vip),
 * getResource fetches that resource, and showPop builds the matching popup only if the server's
 * code equals the requested one. Each add*PopupWindow queues the popup with WindowTaskManager and
 * records the user in showFlagMap, so later calls on the same instance stop at checkHasShow.
 * getFreeTime also publishes every successful free-time response through the getFreeTime LiveData.
 */
package com.hpplay.happycast.viewmodels.models

import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.Utils
import com.hpplay.happycast.view.popWindows.FreeGuidePopupWindow
import com.hpplay.happycast.view.popWindows.FreeTipPopupWindow
import com.bytedance.sdk.commonsdk.biz.proguard.popup2.FreeVipPopupWindow
import com.hpplay.net.base.AppReSourceSingleDataBean
import com.hpplay.net.datasource.AbstractDataSource
import com.hpplay.net.datasource.CommonDataSource
import com.hpplay.view.windowmanager.WindowTaskManager
import com.hpplay.view.windowmanager.WindowType
import com.hpplay.view.windowmanager.WindowWrapper
import com.hpplay.waterrabbit.bean.DiversionStatusBean
import com.hpplay.waterrabbit.bean.FreeTimeBean
import com.hpplay.waterrabbit.http.AppUrl
import com.hpplay.waterrabbit.http.HttpCallBack
import com.hpplay.waterrabbit.http.HttpTool

class FreeCastModel {
    val TAG = "FreeCastModel"
    private val CODE_GUIDE = "guide"
    private val CODE_TIP = "tip"
    private val CODE_VIP = "Vip"
    /**
     * Receives every successful free-time response, including null ones, from both entry points;
     * it is posted from the HTTP callback, so observers get it on the main thread.
     */
    var getFreeTime = MutableLiveData<FreeTimeBean>()

    /**
     * Maps user id to the class name of the popup queued for that user; it lives per instance and
     * is never cleared here, so a new FreeCastModel starts with no flags.
     */
    private val showFlagMap = HashMap<String, Any>()

    companion object {
        // Shared by all instances; set to true when the free-time response has type 0 and never
        // reset in this class.
        var isFirstGetSendTime = false
    }

    /**
     * 显示弹窗
     *
     * @param activity
     * @param isVip
     */
    fun showFreePopWindow(activity: Activity, isVip: Boolean) {
        // Skips both network requests once a popup has been queued for the current user id.
        if (checkHasShow()) return
        if (isVip) {
            diversionStatus(activity)
        } else {
            getFreeTime(activity)
        }
    }

    /**
     * 免费Tab页获取time
     *
     * @param activity
     */
    fun getFreeTimeFromFreeCastPage(activity: Activity) {
        // Passes enterType 1, so the response only updates the LiveData and no popup is chosen.
        getFreeTime(activity, 1)
    }

    /**
     * 获取时效时间
     */
    fun obtainFreeTime(callback: (bean: FreeTimeBean) -> Unit) {
        HttpTool.httpGet(
            Utils.getContext(),
            AppUrl.OBTAIN_FREE_TIME,
            null,
            null,
            object : HttpCallBack<FreeTimeBean>() {
                override fun onSuccess(result: FreeTimeBean?) {
                    LePlayLog.i(TAG, "obtainFreeTime:$result")
                    // A null result is logged but never reaches the callback.
                    result?.let {
                        callback(it)
                    }
                }

                override fun onFailure(code: Int, msg: String?) {
                    LePlayLog.i(TAG, "obtainFreeTime onFail:$msg")
                }

            })
    }

    /**
     * 获取弹窗内容
     *
     * @param activity
     * @param code
     * @param time     code == tip时，time为剩余时间
     */
    private fun getResource(activity: Activity, code: String, time: Int? = 0) {
        CommonDataSource.getInstance().getAppResource(
            "free_mode_pop_up",
            code,
            object : AbstractDataSource.HttpCallBack<AppReSourceSingleDataBean>() {
                override fun onSuccess(entity: AppReSourceSingleDataBean?) {
                    LePlayLog.i(TAG, "getResource:" + entity?.data)
                    entity?.let {
                        // Null entities are dropped, so a failed or empty resource response shows
                        // nothing.
                        showPop(activity, it, code, time)
                    }
                }

                override fun onFail(msg: String) {
                    LePlayLog.i(TAG, "getResource onFail:$msg")
                }
            })
    }

    /**
     * 显示弹窗
     *
     * @param activity
     * @param bean
     * @param code     code : Vip/tip/guide
     * @param time     code == tip时，time为剩余时间
     */
    private fun showPop(
        activity: Activity,
        bean: AppReSourceSingleDataBean,
        code: String,
        time: Int? = 0
    ) {
        LePlayLog.i(TAG, "showPop:${code},time:$time")
        val data = bean?.data
        // The popup is built only when the server's data.code and the requested code agree; for
        // example, a guide request answered with code tip shows nothing.
        if (data?.code == CODE_GUIDE) {
            if (code == CODE_GUIDE)
                addFreeGuidePopupWindow(activity)
        } else if (data?.code == CODE_TIP) {
            // A null time skips the tip popup; from getFreeTime, time is only passed after it was
            // checked to be above zero.
            time?.let {
                if (code == CODE_TIP)
                    addFreeTipPopupWindow(activity, time)
            }
        } else if (data?.code == CODE_VIP) {
            if (code == CODE_VIP)
                addFreeVipPopupWindow(activity, bean.data.image)
        }
    }

    /**
     * 获取时效时间
     *
     * @param activity
     */
    fun getFreeTime(activity: Activity, enterType: Int? = 0) {
        val map: MutableMap<String, Any?> = java.util.HashMap<String, Any?>()
        // The request carries enterType; only the default value 0 leads to a popup.
        map.put("enterType", enterType)
        HttpTool.httpGet(
            Utils.getContext(),
            AppUrl.GET_FREE_TIME,
            map,
            null,
            object : HttpCallBack<FreeTimeBean>() {
                override fun onSuccess(result: FreeTimeBean?) {
                    LePlayLog.i(TAG, "getFreeTime success:$result")
                    // Posted before any popup decision, so the free tab also receives this value.
                    getFreeTime.postValue(result)
                    enterType?.let {
                        if (it == 0) {
                            // Type 0 always takes the guide path and marks isFirstGetSendTime;
                            // otherwise a positive time, for example 30, sends a tip with 30,
                            // while time 0 or a null result falls back to the guide.
                            if (result != null && result?.type == 0) {
                                isFirstGetSendTime = true
                                getResource(activity, CODE_GUIDE)
                            } else {
                                if ((result?.time ?: 0) > 0) {
                                    getResource(activity, CODE_TIP, result?.time)
                                } else {
                                    getResource(activity, CODE_GUIDE)
                                }
                            }
                        }
                    }


                }

                override fun onFailure(code: Int, msg: String?) {
                    LePlayLog.i(TAG, "getFreeTime onFail:$msg")
                }

            })
    }

    /**
     * 获取分流接口状态
     *
     * @param activity
     */
    private fun diversionStatus(activity: Activity) {
        var parms: MutableMap<String, Any?>? = HashMap()
        // Sends the stored token, or an empty string if none is stored.
        parms?.put("token", SpUtils.getString("token", ""))
        HttpTool.httpGet(
            Utils.getContext(),
            com.hpplay.common.AppUrl.DIVERSION_STATUS,
            parms,
            null,
            object : HttpCallBack<DiversionStatusBean>() {
                override fun onSuccess(result: DiversionStatusBean?) {

                    // Only status 2 leads to the Vip popup; any other status, a null result or a
                    // failure shows nothing.
                    if (result != null && result!!.status == 2) {
                        getResource(activity, CODE_VIP)
                    }

                }

                override fun onFailure(code: Int, msg: String?) {
                    LePlayLog.i(TAG, "diversionStatus onFail:$msg")

                }

            })
    }

    private fun addFreeGuidePopupWindow(activity: Activity) {
        LePlayLog.i(TAG, "addFreeGuidePopupWindow")
        val window = FreeGuidePopupWindow(activity)
        // All three popups use the same wrapper settings with priority 1; WindowTaskManager
        // decides when the queued window actually appears.
        val windowWrapper = WindowWrapper.Builder().priority(1)
            .windowType(WindowType.POUPOWINDOW)
            .window(window)
            .setCanShow(true)
            .setWindowName(window.className)
            .build()
        WindowTaskManager.getInstance().addWindow(windowWrapper)
        // The flag is recorded when the popup is queued, not when it is displayed.
        addShowFlag(window.className)
    }

    private fun addShowFlag(popupName: String) {
        val userId = SpUtils.getString("user_id", "")
        // With no stored user id nothing is recorded, and checkHasShow then looks up the empty
        // key, which is never stored, so the popup flow can repeat.
        if (!TextUtils.isEmpty(userId)) {
            showFlagMap[userId] = popupName
        }
    }

    private fun checkHasShow(): Boolean {
        val userId = SpUtils.getString("user_id", "")
        // Any stored value counts as shown; which popup it was does not matter.
        val bean = showFlagMap[userId]
        var hasShow = false
        if (bean != null) {
            hasShow = true
        }
        LePlayLog.i(TAG, "${showFlagMap[userId]},has show:$hasShow")
        return hasShow
    }

    /**
     * 添加免费时间提示弹窗
     *
     * @param activity
     */
    private fun addFreeTipPopupWindow(activity: Activity, time: Int) {
        LePlayLog.i(TAG, "addFreeTipPopupWindow")
        val window = FreeTipPopupWindow(activity)
        // The remaining time from the free-time response is handed to the tip popup before it is
        // queued.
        window.setTime(time)
        val windowWrapper = WindowWrapper.Builder().priority(1)
            .windowType(WindowType.POUPOWINDOW)
            .window(window)
            .setCanShow(true)
            .setWindowName(window.className)
            .build()
        WindowTaskManager.getInstance().addWindow(windowWrapper)
        addShowFlag(window.className)
    }

    /**
     * 添加会员时效弹窗
     * @param activity
     */
    private fun addFreeVipPopupWindow(activity: Activity, imgUrl: String) {
        LePlayLog.i(TAG, "addFreeVipPopupWindow")
        // The image URL comes from the resource data fetched in getResource.
        val window = FreeVipPopupWindow(activity, imgUrl)
        val windowWrapper = WindowWrapper.Builder().priority(1)
            .windowType(WindowType.POUPOWINDOW)
            .window(window)
            .setCanShow(true)
            .setWindowName(window.className)
            .build()
        WindowTaskManager.getInstance().addWindow(windowWrapper)
        addShowFlag(window.className)
    }
}
