/*
 * Fetches the agreements the server lists for the current user, app key and version code. When
 * that list is non-empty, it builds an update notice from their names and stores each agreement's
 * URL in SpUtils under a key chosen by its code. It then queues a two-button popup through the
 * window manager. Pressing the accept button posts the ids of every listed agreement back to the
 * server. Both requests only log on failure and nothing retries them.
 */
package com.hpplay.happycast.helper

import android.app.Activity
import android.os.Build
import com.hpplay.AppSession
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.ChannelUtil
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.Utils
import com.hpplay.happycast.R
import com.hpplay.helper.AgreementUrlHelper
import com.hpplay.view.popupwindow.TipsPopupWindow
import com.hpplay.view.windowmanager.WindowTaskManager
import com.hpplay.view.windowmanager.WindowType
import com.hpplay.view.windowmanager.WindowWrapper
import com.hpplay.waterrabbit.bean.AgreementBean
import com.hpplay.waterrabbit.bean.EmptyBean
import com.hpplay.waterrabbit.http.AppUrl
import com.hpplay.waterrabbit.http.HttpCallBack
import com.hpplay.waterrabbit.http.HttpTool
import java.util.Locale

object AgreementHelper : AgreementUrlHelper() {
    val TAG = "AgreementHelper"

    fun getAgreements(activity: Activity) {
        val map = HashMap<String, Any?>()
        // A missing stored user_id is sent as an empty uuid rather than omitting the field.
        map["uuid"] = SpUtils.getString("user_id", "")
        map["uid"] = AppSession.getInstance().uid
        map["appId"] = ChannelUtil.APP_KEY
        map["version"] = AppSession.getInstance().versionCode
        HttpTool.httpGet(Utils.getContext(), AppUrl.GET_AGREEMENT, map, null, object : HttpCallBack<List<AgreementBean>?>() {
            override fun onSuccess(result: List<AgreementBean>?) {
                LePlayLog.i(TAG, "getAgreements:$result")
                // A null or empty list shows no popup, so nothing is cached and no acceptance is
                // sent.
                if (result != null && result.size > 0) {
                    showAgreementPopupWindow(activity, result)
                }
            }

            override fun onFailure(code: Int, msg: String?) {
                LePlayLog.i(TAG, "getAgreements onFail:$msg")
            }
        })
    }

    /**
     * Results are only logged, so a failed acceptance leaves no local record and the server may
     * list the same agreements again on the next fetch.
     */
    fun acceptAgreement(agreementIds: ArrayList<String>) {
        val map = HashMap<String, Any?>()
        map["uid"] = AppSession.getInstance().uid
        map["appId"] = ChannelUtil.APP_KEY
        map["version"] = AppSession.getInstance().versionCode
        // With manufacturer A and model B this yields "：A / B", including the full-width colon
        // prefix.
        val deviceModel = String.format(Locale.getDefault(), "：%s / %s", Build.MANUFACTURER, Build.MODEL)
        map["deviceModel"] = deviceModel
        map["agreementIds"] = agreementIds
        HttpTool.httpPost(Utils.getContext(), AppUrl.ACCEPT_AGREEMENT, map, null, object : HttpCallBack<EmptyBean?>() {
            override fun onSuccess(result: EmptyBean?) {
                LePlayLog.i(TAG, "acceptAgreement:$result")
            }

            override fun onFailure(code: Int, msg: String?) {
                LePlayLog.i(TAG, "acceptAgreement onFail:$msg")
            }
        })
    }

    private fun showAgreementPopupWindow(activity: Activity, agreement: List<AgreementBean>) {
        val sb = StringBuilder("感谢您使用乐播投屏！您的")
        // Collects every listed id in order, including those whose code matches no cached URL key,
        // so acceptance covers all of them.
        val agreementIds: ArrayList<String> = ArrayList()
        agreement.forEach {
            agreementIds.add(it.agreementId)
            sb.append(it.agreementName).append("、")
            // Codes "1" to "8" each overwrite one fixed preference key with the latest URL; any
            // other code stores nothing but still appears in the notice and the id list.
            when (it.agreementCode) {
                "1" -> {
                    com.hpplay.common.util.SpUtils.putString("privacy_agreement_url", it.agreementUrl)
                }
                "2" -> {
                    com.hpplay.common.util.SpUtils.putString("user_agreement_url", it.agreementUrl)
                }
                "3" -> {
                    com.hpplay.common.util.SpUtils.putString("young_agreement_url", it.agreementUrl)
                }
                "4" -> {
                    com.hpplay.common.util.SpUtils.putString("member_agreement_url", it.agreementUrl)
                }
                "5" -> {
                    com.hpplay.common.util.SpUtils.putString("member_continue_agreement_url", it.agreementUrl)
                }
                "6" -> {
                    com.hpplay.common.util.SpUtils.putString("third_info_list_url", it.agreementUrl)
                }
                "7" -> {
                    com.hpplay.common.util.SpUtils.putString("personal_info_list_url", it.agreementUrl)
                }
                "8" -> {
                    com.hpplay.common.util.SpUtils.putString("personal_info_export_url", it.agreementUrl)
                }
            }
        }
        // Each name was followed by "、", so removing the last character drops the trailing
        // separator; for names X and Y the list reads "X、Y". The list is never empty here, because
        // the caller checks size before calling.
        sb.deleteCharAt(sb.length - 1).append("有新的更新，请及时查看。如您同意上述协议及政策内容，请点击“同意”，并开始使用乐播投屏；如“拒绝”，则退出乐播投屏。")
        // The trailing lambda runs acceptAgreement with the ids captured above.
        val window = TipsPopupWindow(activity, R.layout.tips_window_3, "协议更新提示", sb.toString(), "拒绝", "同意") {
            //同意
            acceptAgreement(agreementIds)
        }
        // The popup is not shown directly; the wrapper with priority 6 and the popup's class name
        // is handed to WindowTaskManager, which orders it among other queued windows.
        val window1 = WindowWrapper.Builder()
                .priority(6)
                .windowType(WindowType.POUPOWINDOW) //窗口类型:悬浮窗、弹窗
                .window(window) // 要显示的窗口
                .setCanShow(true) // 是否可显示(进入页面)
                .setWindowName(window.className) // 窗口名字
                .build()
        WindowTaskManager.getInstance().addWindow(window1)
    }
}
