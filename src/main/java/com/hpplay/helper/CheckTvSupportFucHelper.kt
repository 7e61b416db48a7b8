/*
 * Decides, from the connection state held by SDKManager, whether the connected receiver can handle
 * each casting feature, and tells the user when it cannot. Each public checkSupport* method calls
 * its isUnSupport* predicate. When that predicate is true, the method either shows a toast or goes
 * through getApkMarketSource to the unsupported-function window, then returns false, so callers
 * should go on only when it returns true. isCarService, isDirectPublish and isPc work the other
 * way round: they show a window and return true when the feature is blocked. pushGuideAndJumpPage
 * fetches an install-guide resource and either pushes its link at once or first asks through
 * showConfirmPopupWindow.
 */
package com.hpplay.helper

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.widget.PopupWindow
import com.hpplay.arouter.ARouterUtils
import com.hpplay.common.R
import com.hpplay.common.base.ActivityLifecycle
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.ToastUtils
import com.hpplay.common.util.Utils
import com.hpplay.net.base.AppReSourceSingleDataBean
import com.hpplay.net.datasource.AbstractDataSource
import com.hpplay.net.datasource.CommonDataSource
import com.hpplay.view.dialog.CastUnSupportDialog
import com.hpplay.view.popupwindow.ConfirmPopupWindow
import com.hpplay.view.utils.GlobalWindowUtil
import java.lang.ref.WeakReference
import org.json.JSONArray
import org.json.JSONObject

/**
 * 检测tv设备支持的功能 ，由此作出跳转指引升级
 */
object CheckTvSupportFucHelper {
    /**
     * Read and cleared by showUnSupportDialog; held weakly, so this reference alone does not keep
     * a dialog reachable.
     */
    private var abilityDialog: WeakReference<Dialog?>? = null
    var TAG = CheckTvSupportFucHelper::class.java.simpleName




    /**
     * 显示不支持的对话框
     *
     * @param code
     */
    private fun showUnSupportDialog(code: String): CastUnSupportDialog? {
        // Dismisses any dialog still referenced from an earlier prompt before a new prompt is
        // shown.
        abilityDialog?.get()?.dismiss()
        abilityDialog = null
        var tips = ""
        // Maps the feature code to its prompt text; a code not listed here keeps the initial
        // value.
        when (code) {
            "mirror" -> tips = "当前投屏设备不支持共享屏幕到电视，请在电视上安装星云快投TV端"
            "web" -> tips = "当前投屏设备不支持网页投屏，请在电视上安装星云快投TV端"
            "file" -> tips = "当前投屏设备不支持文件投屏，请在电视上安装星云快投TV端"
            "cloud" -> tips = "当前投屏设备不支持网盘投屏，请在电视上安装星云快投TV端"
            "photo" -> tips = "当前投屏设备不支持相册投屏，请在电视上安装星云快投TV端"
            "wallpaper" -> tips = "当前投屏设备不支持壁纸投屏，请在电视上安装星云快投TV端"
        }
        // The prompt is shown over whichever activity ActivityLifecycle reports as current.
        GlobalWindowUtil.showUnSupportFunctionWindow(
            ActivityLifecycle.getInstance()
                .currentActivity, tips
        )
        return null
    }

    /**
     * Forwards the feature code to showUnSupportDialog; every checkSupport* path that shows the
     * unsupported prompt goes through here.
     */
    private fun getApkMarketSource(code: String) {
        showUnSupportDialog(code)
    }

    /**
     * 埋点 button点击事件
     */
    private fun reportButtonClick() {
        // Builds the payload as a one-element array, e.g. [{"pub_button_type":6}], and sends it as
        // a home_page pub_button click; called from the confirm popup's OK handler.
        JSONArray().apply {
            put(JSONObject().apply {
                put("pub_button_type", 6)  // 类型
            })
        }.run {
            DataReportBaseHelper.instance
                .buttonClickEvent("home_page", "pub_button", toString())
        }
    }

    private fun hasLelink(): Boolean {
        // isConnected is checked first, so types is read only when a service info exists; the
        // result is true only if those types contain "Lelink".
        if (isConnected() &&
            SDKManager.getInstance().onConnectServiceInfo.types.contains("Lelink")
        ) {
            return true
        }
        return false
    }

    private fun isConnected(): Boolean {
        // Connection means only that SDKManager holds a non-null onConnectServiceInfo; every
        // isUnSupport* predicate is false with no device connected, so all features then count as
        // supported.
        if (SDKManager.getInstance().onConnectServiceInfo != null) {
            return true
        }
        return false
    }

    fun checkSupportCastDoc(): Boolean {
        if (isUnSupportCastDoc()) {

            // Reason codes -3 to -6 get a plain toast with no install guidance; any other reason,
            // e.g. -1 or 0, shows the unsupported window for "file".
            when (SDKManager.getInstance().getNoSupportWRReason()) {
                -6, -5, -4, -3,
                -> {
                    ToastUtils.toastMessage("当前设备不支持文件投屏")
                }

                else ->
                    getApkMarketSource("file")
            }

            return false
        }
        return true
    }

    /**
     * @return false  不可以投网盘 弹框引导
     * @return true 可以投网盘
     * */
    fun checkSupportCastNetDisk(): Boolean {
        if (isUnSupportCastNetDisk()) {
            getApkMarketSource("cloud")
            return false
        }
        return true
    }

    /**
     * @return false  不可以投相册 弹框引导
     * @return true 可以投相册
     * */
    fun checkSupportCastPhoto(): Boolean {
        if (isUnSupportCastPhoto()) {
            getApkMarketSource("photo")
            return false
        }
        return true
    }

    /**
     * @return false  不支持壁纸投屏
     * @return true 支持壁纸投屏
     * */
    fun checkSupportCastWallpaper(): Boolean {
        // So wallpaper is refused under exactly the net-disk condition: a connected receiver for
        // which isCanPush is false.
        if (isUnSupportCastNetDisk()) { //复用网盘投屏的判断
            getApkMarketSource("wallpaper")
            return false
        }
        return true
    }

    fun checkSupportCastWeb(): Boolean {
        if (isUnSupportCastWeb()) {
            // Same reason split as checkSupportCastDoc, but the toast names web casting and the
            // window uses the "web" code.
            when (SDKManager.getInstance().getNoSupportWRReason()) {
                -6, -5, -4, -3,
                -> {
                    ToastUtils.toastMessage("当前设备不支持网页投屏")
                }

                else -> getApkMarketSource("web")
            }

            return false
        }
        return true
    }

    /**
     * @return false  不可以投屏幕 弹框引导
     * @return true 可以投屏幕
     * */
    fun checkSupportMirror(): Boolean {
        if (isUnSupportMirror()) {
            getApkMarketSource("mirror")
            return false
        }
        return true
    }

    val isCanPush: Boolean
        get() {
            // Any DLNA connection allows push, even before the other fields are checked; otherwise
            // the receiver must be connected, report platform "tv" and have isFirPlay false.
            // Example: not DLNA and rcvPlatform "pc" gives false.
            if (SDKManager.getInstance().isDLNA()) {
                return true
            }
            return if (SDKManager.getInstance().onConnectServiceInfo == null ||
                "tv" != SDKManager.getInstance().rcvPlatform ||
                SDKManager.getInstance().isFirPlay
            ) {
                false
            } else true
        }

    fun isCarService(): Boolean {
        // Unlike the checkSupport* methods, true here means blocked: the car-service window has
        // already been shown and the caller should stop.
        if (SDKManager.getInstance().isCarService(
                SDKManager.getInstance().onConnectServiceInfo
            )
        ) {
            GlobalWindowUtil.showUnSupportFunctionWindow(
                ActivityLifecycle.getInstance()
                    .currentActivity,
                Utils.getContext().getString(R.string.unsupport_function_car)
            )
            return true
        }
        return false
    }

    fun isDirectPublish(): Boolean {
        // Same pattern as isCarService, using the generic unsupported text when SDKManager reports
        // direct publish.
        if (SDKManager.getInstance().isDirectPublish()) {
            GlobalWindowUtil.showUnSupportFunctionWindow(
                ActivityLifecycle.getInstance()
                    .currentActivity,
                Utils.getContext().getString(R.string.unsupport_function)
            )
            return true
        }
        return false
    }


    val isPc: Boolean
        get() {
            // Reading this property has a side effect: every read while the platform is "pc" shows
            // the window again.
            if ("pc" == SDKManager.getInstance().rcvPlatform) {
                GlobalWindowUtil.showUnSupportFunctionWindow(
                    ActivityLifecycle.getInstance()
                        .currentActivity,
                    "电脑不支持该功能，请使用屏幕镜像"
                )
                return true
            }
            return false
        }

    fun isSupportWr(): Boolean {
        // All three must hold: a connection, wr equal to 1 on the service info, and platform "tv";
        // e.g. wr 1 on a "pc" receiver gives false.
        if (isConnected() && SDKManager.getInstance().onConnectServiceInfo.wr == 1
            && "tv" == SDKManager.getInstance().rcvPlatform
        ) {
            return true
        }
        return false
    }

    fun isUnSupportCastDoc(): Boolean {
        // A DLNA connection never counts as blocking documents, while isUnSupportCastWeb has no
        // such exemption; with DLNA connected and no wr support, web is blocked but documents are
        // not.
        return if (SDKManager.getInstance().isDLNA()) {
            false
        } else isConnected() && !isSupportWr()
    }

    fun isUnSupportCastNetDisk(): Boolean {
        return isConnected() && !isCanPush
    }

    /**
     * 判断相册投屏是否不支持
     */
    fun isUnSupportCastPhoto(): Boolean {
        return isConnected() && SDKManager.getInstance().isFirPlay
    }

    fun isUnSupportCastWeb(): Boolean {
        return isConnected() && !isSupportWr()
    }

    fun isUnSupportMirror(): Boolean {
        // Mirroring is blocked only for DLNA connections.
        return isConnected() && SDKManager.getInstance().isDLNA()
    }

    fun pushGuideAndJumpPage(code: String, needConfirm: Boolean = false) {
        // Looks up the "apk_market" resource for code; only a success carrying non-null data acts,
        // and a null entity or data leads to nothing.
        CommonDataSource.getInstance()
            .getAppResource("apk_market", code, object : AbstractDataSource.HttpCallBack<AppReSourceSingleDataBean?>() {
                override fun onSuccess(entity: AppReSourceSingleDataBean?) {
                    if (entity?.data != null) {
                        // Fixed tracking parameters are appended, e.g. code "file" ends the link
                        // with lebo_from=apk_market_file.
                        val link = (entity.data.descInfo
                                + "?lebo_ht_ad=down_apk&lebo_from=apk_market_"
                                + code)
                        val eventBody = entity.data.eventBody
                        //需要确认时弹框引导用户
                        if (needConfirm) {
                            showConfirmPopupWindow(
                                entity.data.title,
                                entity.data.richText,
                                "一键安装",
                                link,
                                eventBody
                            )
                        } else {
                            // Without confirmation, the link is pushed to the receiver first and
                            // the help page then opens with eventBody as its URL; this path
                            // reports no click.
                            SDKManager.getInstance().startCastVideo(link, 0)
                            val bundle = Bundle()
                            bundle.putString("h5url", eventBody)
                            ARouterUtils.navigation("/app/HelpH5Activity", bundle)
                        }
                    }
                }

                override fun onFail(msg: String) {
                    // A failed lookup is only logged; the user sees nothing.
                    LePlayLog.w(TAG, msg)
                }
            })
    }

    /**
     * okBtn has a default yet comes before required parameters, so callers must either pass it or
     * name the arguments that follow.
     */
    internal fun showConfirmPopupWindow(title: String, content: String, okBtn :String= Utils.getContext().getString(R.string.confirm_use) , pushUrl: String, webUrl: String) {
        // Any exception while building or showing the popup is logged and nothing is shown.
        try {
            val activity = ActivityLifecycle.getInstance().currentActivity
            val popupWindow : PopupWindow = ConfirmPopupWindow(activity
                ,
                title,
                content,
                okBtn,
                Utils.getContext().getString(R.string.cancel),
                object : ConfirmPopupWindow.ButtonOnclickListener {
                    override fun onCancel() {
                        LePlayLog.w(TAG, "用户点击了取消")
                    }

                    // OK pushes pushUrl, opens the help page titled with the popup title, then
                    // reports the click; cancel only logs.
                    override fun onOk() {
                        SDKManager.getInstance().startCastVideo(pushUrl, 0)
                        val bundle = Bundle()
                        bundle.putString("h5title", title)
                        bundle.putString("h5url", webUrl)
                        ARouterUtils.navigation("/app/HelpH5Activity", bundle)
                        reportButtonClick()
                    }
                }
            )
            val rootView = activity?.window?.decorView
            // Centred on the current activity's decor view with no offset.
            popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0)
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)

        }
    }

}
