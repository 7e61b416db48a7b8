/*
 * Fetches agreement lists from the server, stores each agreement's URL in shared preferences by
 * its code, and shows an update popup that reports acceptance back to the server. fetchAgreements
 * sends a user-scoped request whose callback, GetAgreementsCallback, opens the popup on the
 * current live activity, or only stores the URLs when no such activity exists. It also starts the
 * channel-wide request, whose callback stores URLs and forwards the list. The two requests run
 * independently, so either may finish first, and both write the same preference keys. Accepting in
 * the popup posts the shown agreement ids through postAcceptAgreements.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.recast

import android.app.Activity
import android.view.Gravity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.sdk.commonsdk.biz.proguard.ft.Exported
import com.bytedance.sdk.commonsdk.biz.proguard.login2.AppSession
import com.hpplay.common.base.ActivityLifecycle
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.ChannelUtil
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.Utils
import com.hpplay.dongle.R
import com.hpplay.entity.AgreementBean
import com.hpplay.helper.AgreementUrlHelper
import com.hpplay.view.popupwindow.TipsPopupWindow
import com.hpplay.view.windowmanager.WindowTaskManager
import com.hpplay.view.windowmanager.WindowType
import com.hpplay.view.windowmanager.WindowWrapper
import com.hpplay.waterrabbit.bean.EmptyBean
import com.hpplay.waterrabbit.http.AppUrl
import com.hpplay.waterrabbit.http.HttpCallBack
import com.hpplay.waterrabbit.http.HttpTool
import java.util.Locale

object AgreementHelper : AgreementUrlHelper() {
    val TAG = "AgreementHelper"

    private fun saveAgreementUrl(bean: AgreementBean) {
        // Maps an agreement code to a fixed preference key, so a later bean with the same code
        // overwrites the stored URL. Codes outside the listed ones, such as "9", are silently
        // ignored.
        when (bean.agreementCode) {
            "1" -> SpUtils.putString("privacy_agreement_url", bean.agreementUrl)
            "2" -> SpUtils.putString("user_agreement_url", bean.agreementUrl)
            "3" -> SpUtils.putString("young_agreement_url", bean.agreementUrl)
            "4" -> SpUtils.putString("member_agreement_url", bean.agreementUrl)
            "5" -> SpUtils.putString("member_continue_agreement_url", bean.agreementUrl)
            "6" -> SpUtils.putString("third_info_list_url", bean.agreementUrl)
            "7" -> SpUtils.putString("personal_info_list_url", bean.agreementUrl)
            "8" -> SpUtils.putString("personal_info_export_url", bean.agreementUrl)
            "10" -> SpUtils.putString("security_agreement_url", bean.agreementUrl)
        }
    }

    /**
     * Expects a non-empty list; GetAgreementsCallback only calls it after checking this. With an
     * empty list, deleteCharAt would strip the last character of the fixed prefix instead of a
     * separator.
     */
    private fun showAgreementPopup(activity: Activity, agreement: MutableList<AgreementBean>) {
        val builder = StringBuilder("感谢您使用示例应用！您的")
        val list = ArrayList<String>()
        for (bean in agreement) {
            // Ids are collected in list order, and this list is what gets accepted, so only the
            // agreements shown in the popup are reported.
            list.add(bean.agreementId)
            builder.append(bean.agreementName).append("、")
            saveAgreementUrl(bean)
        }
        // Drops the trailing "、" separator. For example, names A and B build "…A、B、", which
        // becomes "…A、B".
        builder.deleteCharAt(builder.length - 1)
        builder.append("有新的更新，请及时查看。如您同意上述协议及政策内容，请点击“同意”，并开始使用示例应用；如“拒绝”，则退出示例应用。")
        // The trailing lambda posts the collected ids with no result callback, so acceptance
        // failures are only logged.
        val window = TipsPopupWindow(
            activity,
            R.layout.tips_window_3,
            "协议更新提示",
            builder.toString(),
            "拒绝",
            "同意",
            { postAcceptAgreements(list) })
        // The window name comes from the popup's class name, and PopupDismissObserver disables the
        // window by that same name.
        val wrapper = WindowWrapper.Builder()
            .priority(10)
            .windowType(WindowType.POUPOWINDOW)
            .window(window)
            .setCanShow(true)
            .setWindowName(window.className)
            .build()
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(PopupDismissObserver(window))
        WindowTaskManager.getInstance().showWindow(activity, Gravity.CENTER, wrapper)
    }

    @Exported
    fun acceptAgreements(agreementIds: ArrayList<String>) {
        postAcceptAgreements(agreementIds)
    }

    @Exported
    fun postAcceptAgreements(agreementIds: ArrayList<String>, callback: AgreementCallback? = null) {
        val map = HashMap<String, Any?>()
        map["uid"] = AppSession.getInstance().uid
        map["appId"] = ChannelUtil.APP_KEY
        map["version"] = AppSession.getInstance().versionCode
        val deviceModel = String.format(
            Locale.getDefault(),
            "：%s / %s",
            android.os.Build.MANUFACTURER,
            android.os.Build.MODEL
        )
        map["deviceModel"] = deviceModel
        map["agreementIds"] = agreementIds
        HttpTool.httpPost(Utils.getContext(), AppUrl.ACCEPT_AGREEMENT, map, null, AcceptAgreementCallback(callback))
    }

    /**
     * Fires two requests back to back: the user-scoped one, which decides whether to show the
     * popup, and the channel-wide one, which only refreshes stored URLs.
     */
    fun fetchAgreements(activity: Activity) {
        val map = HashMap<String, Any>()
        map["uuid"] = SpUtils.getString("user_id", "")
        map["uid"] = AppSession.getInstance().uid
        map["appId"] = ChannelUtil.APP_KEY
        map["version"] = AppSession.getInstance().versionCode
        HttpTool.httpGet(Utils.getContext(), AppUrl.GET_AGREEMENT, map, null, GetAgreementsCallback())
        getAgreementsByChannel()
    }

    @Exported
    fun fetchAgreementsByChannel() {
        getAgreementsByChannel()
    }

    @Exported
    fun getAgreementsByChannel(callback: AgreementsResultCallback? = null) {
        val map = HashMap<String, Any>()
        map["appId"] = ChannelUtil.APP_KEY
        map["version"] = AppSession.getInstance().versionCode
        HttpTool.httpGet(Utils.getContext(), AppUrl.GET_AGREEMENT_BY_CHANNEL, map, null, GetAgreementsByChannelCallback(callback))
    }

    /**
     * Unlike getAgreementsByChannel, the caller's callback receives the raw response, so no URLs
     * are saved here.
     */
    fun requestAgreementsByChannel(appId: String?, versionCode: String?, callBack: HttpCallBack<MutableList<AgreementBean>>) {
        val map = HashMap<String, Any?>()
        map["appId"] = appId
        map["version"] = versionCode
        HttpTool.httpGet(Utils.getContext(), AppUrl.GET_AGREEMENT_BY_CHANNEL, map, null, callBack)
    }

    /**
     * Turns the HTTP outcome into a boolean for the optional AgreementCallback: true on success,
     * false on failure.
     */
    class AcceptAgreementCallback(private val callback: AgreementCallback?) : HttpCallBack<EmptyBean>() {
        override fun onFailure(code: Int, msg: String?) {
            LePlayLog.i(TAG, "acceptAgreement onFail:$msg")
            callback?.onAcceptResult(false)
        }

        override fun onSuccess(result: EmptyBean?) {
            LePlayLog.i(TAG, "acceptAgreement:$result")
            callback?.onAcceptResult(true)
        }
    }

    /**
     * Failures are only logged; the popup appears only for a non-empty result.
     */
    class GetAgreementsCallback : HttpCallBack<MutableList<AgreementBean>>() {
        override fun onFailure(code: Int, msg: String?) {
            LePlayLog.i(TAG, "getAgreements onFail:$msg")
        }

        override fun onSuccess(result: MutableList<AgreementBean>?) {
            LePlayLog.i(TAG, "getAgreements:$result")
            if (!result.isNullOrEmpty()) {
                val aliveActivity = ActivityLifecycle.getInstance().currentActivity
                // Rejects a finishing or destroyed activity, so the window is never attached to a
                // dying host.
                val targetActivity = aliveActivity?.takeIf {
                    !it.isFinishing && !it.isDestroyed
                }
                if (targetActivity != null) {
                    showAgreementPopup(targetActivity, result)
                } else {
                    // Without a usable activity, the URLs are still stored, but the popup is
                    // skipped for this response.
                    for (bean in result) {
                        saveAgreementUrl(bean)
                    }
                    LePlayLog.i(TAG, "defer agreement popup: no alive foreground activity")
                }
            }
        }
    }

    /**
     * Reports null to the callback only on failure; a successful response yields a list, possibly
     * empty.
     */
    class GetAgreementsByChannelCallback(private val callback: AgreementsResultCallback?) : HttpCallBack<MutableList<AgreementBean>>() {
        override fun onFailure(code: Int, msg: String?) {
            LePlayLog.i(TAG, "getAgreementsByChannel onFail:$msg")
            callback?.onResult(null)
        }

        override fun onSuccess(result: MutableList<AgreementBean>?) {
            LePlayLog.i(TAG, "getAgreementsByChannel:$result")
            if (!result.isNullOrEmpty()) {
                for (bean in result) {
                    saveAgreementUrl(bean)
                }
            }
            // A null success body becomes an empty list, so a null result always means the request
            // failed.
            callback?.onResult(result ?: emptyList())
        }
    }

    // Disables the popup once the hosting activity is destroyed.
    private class PopupDismissObserver(private val window: TipsPopupWindow) : LifecycleEventObserver {
        /**
         * Reacts only to ON_DESTROY, ignoring all other lifecycle events.
         */
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                WindowTaskManager.getInstance().disableWindow(window.className, true)
            }
        }
    }
}
