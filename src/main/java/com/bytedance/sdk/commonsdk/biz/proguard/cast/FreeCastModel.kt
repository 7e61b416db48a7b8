/*
 * Drives a free-VIP reward flow. A claim first checks an in-memory per-user record, then asks the
 * server for the user's member record. On status 1 it loads an image resource and queues a popup
 * built from it through the window manager. Queuing the popup records its name under the current
 * user id, so later claims by the same user in this instance stop early. Every network failure is
 * only logged and never reaches the caller's callback.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cast

import android.app.Activity
import android.text.TextUtils
import com.bytedance.sdk.commonsdk.biz.proguard.popup2.FreeVipPopupWindow
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.ToastUtils
import com.hpplay.common.util.Utils
import com.hpplay.net.base.AppReSourceSingleDataBean
import com.hpplay.net.datasource.AbstractDataSource
import com.hpplay.net.datasource.CommonDataSource
import com.hpplay.view.windowmanager.WindowTaskManager
import com.hpplay.view.windowmanager.WindowType
import com.hpplay.view.windowmanager.WindowWrapper
import com.hpplay.waterrabbit.bean.FreeTimeBean
import com.hpplay.waterrabbit.bean.FreeVipBean
import com.hpplay.waterrabbit.http.AppUrl
import com.hpplay.waterrabbit.http.HttpCallBack
import com.hpplay.waterrabbit.http.HttpTool

class FreeCastModel {
    val tag: String = "FreeCastModel"
    /**
     * Keyed by the saved user id, with the popup class name as the value; it lives only as long as
     * this object, so a new instance starts empty.
     */
    private var hasShowAward: MutableMap<String, Any> = HashMap()

    private fun addFreeVipPopup(context: Activity, url: String) {
        LePlayLog.i(tag, "addFreeVipPopupWindow")
        val cardWindow = FreeVipPopupWindow(context, url)
        val wrapper = WindowWrapper.Builder()
            .priority(2)
            .windowType(WindowType.POUPOWINDOW)
            .window(cardWindow)
            .setCanShow(true)
            .setWindowName(cardWindow.getClassName())
            .build()
        WindowTaskManager.getInstance().addWindow(wrapper)
        // Recording happens when the popup is queued, not when it is actually displayed.
        recordShownPopup(cardWindow.getClassName())
    }

    // Remembers which popup was shown for the current user
    private fun recordShownPopup(popupName: String) {
        val uuId = SpUtils.getString("user_id", "")
        if (!TextUtils.isEmpty(uuId)) {
            hasShowAward[uuId] = popupName
        }
    }

    /**
     * An empty user id is never stored by recordShownPopup, so this is false whenever no user id
     * is saved.
     */
    private val isShowFreeVipPopup: Boolean
        get() {
            val uuId = SpUtils.getString("user_id", "")
            val showAward = hasShowAward[uuId] != null
            LePlayLog.i(tag, "" + hasShowAward[uuId] + ",has show:" + showAward)
            return showAward
        }

    private fun getResource(context: Activity) {
        CommonDataSource.getInstance().getAppResource(
            "h5_fission_activity",
            rewardResourceKey,
            object : AbstractDataSource.HttpCallBack<AppReSourceSingleDataBean>() {
                override fun onSuccess(result: AppReSourceSingleDataBean?) {
                    LePlayLog.i(tag, "getResource:" + result?.data)
                    // A null result stops the chain silently, so no popup is added.
                    if (result != null) {
                        getVip(context, result)
                    }
                }

                override fun onFail(msg: String) {
                    LePlayLog.i(tag, "getResource onFail:" + msg)
                }
            })
    }

    private fun getVip(context: Activity, bean: AppReSourceSingleDataBean) {
        val imgUrl = bean.data.image
        addFreeVipPopup(context, imgUrl)
    }


    /**
     * Status 1 leads to the resource fetch and popup, status 2 toasts that the device already
     * claimed the reward, and any other status does nothing.
     */
    fun claimFreeVipReward(context: Activity) {
        if (this.isShowFreeVipPopup) {
            return
        }
        fetchFreeVip { bean ->
            if (bean.status == 1) {
                getResource(context)
            } else if (bean.status == 2) {
                ToastUtils.toastMessage("该设备已领取过奖励")
            }
        }
    }

    fun fetchFreeVip(freeVipCallback: (FreeVipBean) -> Unit) {
        val uuId = SpUtils.getString("user_id", "")
        // Without a saved user id no request is made and the callback never runs.
        if (TextUtils.isEmpty(uuId)) {
            LePlayLog.i(tag, "getFreeVip uuid is null")
            return
        }
        val url = AppUrl.GET_MEMBER_RECORD_BY_UUID + "/" + uuId
        HttpTool.httpGet(
            Utils.getContext(),
            url,
            null,
            null,
            object : HttpCallBack<FreeVipBean>() {
                override fun onSuccess(baseEntity: FreeVipBean?) {
                    LePlayLog.online(tag, "getFreeVip onSuccess:" + baseEntity)
                    // The callback runs only for a non-null body; failures and null bodies end
                    // here after logging.
                    if (baseEntity != null) {
                        freeVipCallback(baseEntity)
                    }
                }

                override fun onFailure(code: Int, message: String?) {
                    LePlayLog.online(tag, "getFreeVip onFail:" + message)
                }
            })
    }

    /**
     * Unlike fetchFreeVip this needs no user id; the callback likewise runs only for a non-null
     * body.
     */
    fun fetchFreeTime(freeTimeCallback: (FreeTimeBean) -> Unit) {
        val url = AppUrl.GET_FREE_TIME
        HttpTool.httpGet(
            Utils.getContext(),
            url,
            null,
            null,
            object : HttpCallBack<FreeTimeBean>() {
                override fun onFailure(code: Int, message: String?) {
                    LePlayLog.i(tag, "obtainFreeTime onFail:" + message)
                }

                override fun onSuccess(data: FreeTimeBean?) {
                    LePlayLog.i(tag, "obtainFreeTime onSuccess:" + data)
                    if (data != null) {
                        freeTimeCallback(data)
                    }
                }
            })
    }

    companion object {
        /**
         * Second key passed with the h5_fission_activity resource group in getResource.
         */
        val rewardResourceKey: String = "app_homepage_reward_sus"
    }
}
