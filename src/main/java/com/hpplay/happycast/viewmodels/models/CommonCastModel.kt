/*
 * Decides how to reach a cast receiver and how to start screen mirroring, wrapping the SDK
 * manager's connect and mirror calls with network checks, confirmation dialogs, popups and
 * authorization gates. A connect request goes from doConnect either straight to the SDK, through a
 * confirm dialog when a session is already busy, or into WifiHelper's Wi-Fi check. The user's
 * choice in showConfirmSwitchPopWindow then either switches networks or connects anyway. The two
 * startMirror overloads split on whether the connected device is on the local Wi-Fi. Remote
 * devices pass phone-state, sink-support, optional authorization and a skippable tips dialog
 * before mirroring begins. Shared state lives mostly outside the class: SDKManager's connected
 * device, CastModel.currentCast and SpUtils preference flags.
 */
package com.hpplay.happycast.viewmodels.models

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.view.Gravity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.CastModel
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.NetWorkUtils
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.ToastUtils
import com.hpplay.common.util.Utils
import com.hpplay.happycast.AppApplication
import com.hpplay.happycast.R
import com.hpplay.happycast.service.BluetoothSinkService
import com.hpplay.happycast.view.widget.DialogUtils
import com.hpplay.event.CastEvent
import com.hpplay.event.LeboEvent
import com.hpplay.helper.UserAuthHelper
import com.hpplay.helper.WifiHelper
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.hpplay.view.dialog.CloudCheatDialogFragment
import com.hpplay.view.dialog.CloudControllerDialogFragment
import com.hpplay.view.dialog.ConfirmDialogFragment
import com.hpplay.view.popupwindow.ConfirmPopupWindow
import com.hpplay.view.utils.GlobalWindowUtil
import com.hpplay.waterrabbit.helper.RaceHelper
import com.hpplay.waterrabbit.helper.WRStatusManager
import com.hpplay.waterrabbit.utils.PreferenceUtils
import com.hpplay.waterrabbit.view.dialog.ConfirmDialog
import com.hpplay.waterrabbit.view.popupwindow.UnSupportSpaceWindow
import org.json.JSONObject

/**
 * The only per-instance state is the click timestamp, so instances are otherwise interchangeable.
 */
class CommonCastModel {
    /**
     * Epoch millis of the last isFastTimeClick call; 0 until the first call, so the first check
     * compares against the epoch and reports false.
     */
    private var lastFastClickTime: Long = 0

    /**
     * 连接设备，必要时先检查网络或确认断开当前投屏
     */
    fun doConnect(lelinkServiceInfo: LelinkServiceInfo, callBack: WifiHelper.SwitchWifiCallBack) {
        try {
            LePlayLog.i(TAG, "start to connect uid=" + lelinkServiceInfo.uid + " name=" + lelinkServiceInfo.name + " isLocalWifi=" + lelinkServiceInfo.isLocalWifi + "types=" + lelinkServiceInfo.types)
            // The direct path is taken when any one of three holds: multi-channel switching
            // applies, the current cast type needs no switch, or the device is not a dongle. Only
            // a dongle with neither of the other conditions goes through WifiHelper.checkWifi.
            if (isMultiChannelSwitchNet(lelinkServiceInfo) || checkNotNeedSwitchNet()
                || !Utils.isDongle(lelinkServiceInfo.appId.toString() + "")
            ) {
                // With a device already connected, nothing is connected here without confirmation.
                // An active cast or an existing space each get their own message. Otherwise only
                // callBack.onFinish() runs and no new connection is made.
                if (SDKManager.getInstance().getOnConnectServiceInfo() != null) {
                    if (SDKManager.getInstance().isCastScreening("CommonCastModel")) {
                        val msg = Utils.getContext().getString(R.string.confirm_disconnect_in_casting)
                        showConfirmConnect(msg, lelinkServiceInfo, callBack)
                    } else if (WRStatusManager.mInstance.spaceExist) {
                        val msg = Utils.getContext().getString(R.string.confirm_disconnect_in_space)
                        showConfirmConnect(msg, lelinkServiceInfo, callBack)
                    } else {
                        callBack.onFinish()
                    }
                } else {
                    // No current connection, so the connect goes straight to the SDK with code 1
                    // and no prompt.
                    SDKManager.getInstance().connect(lelinkServiceInfo, 1)
                }
            } else {
                WifiHelper.getInstance()
                    .checkWifi(lelinkServiceInfo.uid, lelinkServiceInfo.appId.toString() + "", false, callBack)
            }
        } catch (e: Exception) {
            // Any exception is logged and swallowed, so the callback may receive no call at all.
            LePlayLog.w("HomeCastModel", e)
        }
    }

    /**
     * 当前投屏类型是否无需切网
     */
    private fun checkNotNeedSwitchNet(): Boolean {
        LePlayLog.i(TAG, "checkNotNeedSwitchNet current cast type =" + CastModel.currentCast.type)
        // True for cast types 6, 7 and 1; any other type, including one unset by the SDK, returns
        // false.
        return CastModel.currentCast.type == 6 || CastModel.currentCast.type == 7
            || CastModel.currentCast.type == 1
    }

    /**
     * Shows a two-button dialog over the current activity. The message text doubles as the
     * selector for which event is posted on confirm.
     */
    fun showConfirmConnect(msg: String, lelinkServiceInfo: LelinkServiceInfo?, callBack: WifiHelper.SwitchWifiCallBack) {
        try {
            // If the current activity is not a FragmentActivity, the cast throws, the catch logs
            // it and no dialog appears.
            val activity = AppApplication.getInstance().activityLifecycle.currentActivity as FragmentActivity
            val confirmDialog: ConfirmDialog =
                ConfirmDialog(activity, msg, Utils.getContext().getString(R.string.confirm_use),
                    Utils.getContext().getString(R.string.cancel),
                    object : ConfirmDialog.ButtonOnclickListener {
                        override fun onOk() {
                            // Matched by comparing against the string resources, so a message
                            // equal to neither resource posts no event but still connects.
                            if (msg == Utils.getContext().getString(R.string.confirm_disconnect_in_casting)) {
                                //退出播放器有连接提示，确认后退出，然后再连接
                                LeboEvent.getDefault().post(CastEvent(13))
                            } else if (msg == Utils.getContext().getString(R.string.confirm_disconnect_in_space)) {
                                LeboEvent.getDefault().post(CastEvent(20))
                            }
                            // The connect runs after the event is posted, so subscribers to
                            // CastEvent get the chance to end the current cast or space first.
                            SDKManager.getInstance().connect(lelinkServiceInfo, 1)
                        }

                        override fun onCancel() {
                            // Cancelling does not connect; it asks the caller to leave the page.
                            callBack.onQuitPage()
                        }

                    })
            confirmDialog.show()
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    fun autoConnectDevice(lelinkServiceInfo: LelinkServiceInfo) {
        // Runs only when neither preference flag is set. Nothing in this class resets either flag,
        // so after the first call every later call here does nothing.
        if (!SpUtils.getBoolean("is_auto_connecting", false) && !SpUtils.getBoolean(
                "has_auto_connected", false
            )
        ) {
            LePlayLog.i(TAG, "autoConnectDevice..." + lelinkServiceInfo.getName())
            // The flag is written before connect is issued, so a second call arriving while the
            // first is still connecting is already blocked.
            SpUtils.putBoolean("is_auto_connecting", true)
            SDKManager.getInstance().connect(lelinkServiceInfo, 2)
        }
    }

    /**
     * 连接时需要切网
     */
    private fun isMultiChannelSwitchNet(lelinkServiceInfo: LelinkServiceInfo): Boolean {
        // All three must hold: the SDK reports multi-channel support, mobile data is enabled and a
        // SIM card is present.
        return SDKManager.getInstance().isSupportMultiChannel(lelinkServiceInfo)
            && NetWorkUtils.isMobileEnableReflex(Utils.getContext()) && NetWorkUtils.hasSimCard(
            Utils.getContext()
        )
    }

    /**
     * 发出弹窗确认是否切网
     *
     */
    fun showConfirmSwitchPopWindow(
        lelinkServiceInfo: LelinkServiceInfo?,
        context: Context?,
        ssid: String?,
        pwd: String?
    ) {
        // Without a context there is nothing to attach the popup to, and no connect happens
        // either.
        if (context == null) {
            return
        }
        var msg = "系统检测到连接「$ssid」网络投屏会更流畅,需要切换到该网络吗？"
        val confirmPopupWindow = ConfirmPopupWindow(context, "提示", msg,
            object : ConfirmPopupWindow.ButtonOnclickListener {
                override fun onOk() {
                    // The activity is rechecked at click time because it may have finished while
                    // the popup was open. If it has, OK does nothing.
                    if (Utils.isLivingActivity(context)) {
                        DialogUtils.showProgressDialog(
                            context as Activity?,
                            "正在切换网络...",
                            R.layout.progress_window
                        )
                        // Only the switch is started here; the progress dialog stays up for
                        // whatever handles the switch outcome.
                        WifiHelper.getInstance().switchWifi(ssid, pwd)
                    }
                }

                override fun onCancel() {
                    // Declining the switch connects on the current network, using code 3.
                    SDKManager.getInstance().connect(lelinkServiceInfo, 3)
                }
            })
        //在当前页面中央显示
        if (Utils.isLivingActivity(context)) {
            (context as Activity).also {
                // Shown only when the context is a live activity, anchored to its decor view.
                // Otherwise the popup is built but never displayed.
                confirmPopupWindow.showAtLocation(
                    it.window.decorView,
                    Gravity.CENTER, 0, 0
                )
            }
        }
    }

    /**
     * 判断是否显示切网提醒
     */
    fun isShowSwitchNetTips(callBack: WifiHelper.SwitchWifiCallBack) {
        val onConnectServiceInfo = SDKManager.getInstance().onConnectServiceInfo
        // This is the opposite gate of doConnect's direct path: it runs only when multi-channel
        // switching applies and the cast type is not one of 6, 7 or 1. It passes true where
        // doConnect passes false.
        if (onConnectServiceInfo != null && isMultiChannelSwitchNet(onConnectServiceInfo) && !checkNotNeedSwitchNet()) {
            WifiHelper.getInstance().checkWifi(
                onConnectServiceInfo.uid,
                onConnectServiceInfo.appId.toString(), true, callBack
            )
        }
    }

    /**
     * 多通道勾选建议切换网络确认后，切换到保存的网络
     */
    fun multiChannelSwitchWifi(callback: WifiHelper.MultiSwitchCallback) {
        LePlayLog.i(TAG, "multiChannelSwitchWifi...")
        // An AP-style connection reports success at once, without reading or switching to any
        // saved network.
        if (CastModel.currentCast.connectStyle === CastModel.ConnectStyle.AP) {
            callback.onSuccess()
            return
        }
        val multiSsid: String = SpUtils.getString("switch_to_net_name", "")
        val multiPwd: String = SpUtils.getString("switch_to_net_pwd", "")
        // The saved network name and password are handed to WifiHelper, which reports to the
        // callback. This method itself does not check them.
        WifiHelper.getInstance().justSwitchWifi(multiSsid, multiPwd, callback)
    }

    fun startMirror(mContext: AppCompatActivity) {
        if (SDKManager.getInstance().onConnectServiceInfo != null) {
            // With no connected device, or one on the local Wi-Fi, every cloud check is skipped
            // and only the TV state check runs.
            if (!SDKManager.getInstance().onConnectServiceInfo.isLocalWifi) {
                val checkStatus: Boolean = Utils.checkPhoneStateCannotToCast()
                if (checkStatus) {
                    return
                }
                if (!SDKManager.getInstance().isSinkSupportCloudMirror) {
                    showUnSupportTipWindow(mContext as Activity)
                    return
                }
                val checkWholeMirrorNotTips =
                    SpUtils.getBoolean(
                        "cloud_mirror_cheat_tips_not_show",
                        false
                    )
                // The listener is registered before the tips dialog, so it is in place whether or
                // not the user continues. Each time the SDK reports cloud-mirror UI data, a
                // controller dialog is shown on the passed activity.
                SDKManager.getInstance().setCloudMirrorUIPlayListener { iconUrl, content, disPlayerDate ->
                    val newFragment = CloudControllerDialogFragment.newInstance(
                        iconUrl,
                        content,
                        disPlayerDate
                    )
                    newFragment.show(mContext.getSupportFragmentManager(), "CommonCastModel")
                }
                // With the tips flag unset, mirroring starts only from the dialog's OK. Cancel
                // just logs.
                if (!checkWholeMirrorNotTips) { //未勾选不再提示
                    try {
                        val dialogFragment = CloudCheatDialogFragment.newInstance(
                            mContext.getString(R.string.warm_prompt_common),
                            mContext.getString(R.string.cloud_cheat_tips)
                        )
                        dialogFragment
                            .setConfirmOnclickListener(object : CloudCheatDialogFragment.ConfirmOnclickListener {
                                override fun onOk() {
                                    LePlayLog.i(TAG, "CloudCheatDialogFragment onOk")
                                    checkTvStateToStartMirror()
                                }

                                override fun onCancel() {
                                    LePlayLog.i(TAG, "CloudCheatDialogFragment onCancel")
                                }
                            })
                        dialogFragment.show(mContext.getSupportFragmentManager(), "CommonCastModel")
                    } catch (e: Exception) {
                        LePlayLog.w(TAG, e)
                    }
                } else {
                    checkTvStateToStartMirror()
                }
            } else {
                checkTvStateToStartMirror()
            }
        } else {
            checkTvStateToStartMirror()
        }
    }

    /**
     * 显示不支持提示
     */
    private fun showUnSupportTipWindow(activity: Activity) {
        try {
            // A text stored in preferences takes precedence; the bundled string resource is used
            // only when that value is null.
            var content: String? = PreferenceUtils.getInstance().get("tv_cloud_mirror_not_support_text")
            if (content == null) {
                content = activity.getString(R.string.tv_un_support_cloud_mirror)
            }
            val spaceWindow = UnSupportSpaceWindow(activity, content)
            spaceWindow.showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)
            // Dims the window behind the popup to 0.6 alpha.
            spaceWindow.backgroundAlpha(0.6f)
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    private fun checkTvStateToStartMirror() {
        // Uses the SDK's connected uid. Mirroring starts with false for the external-screen
        // argument, and only if RaceHelper calls doNext.
        RaceHelper.mInstance.checkTvState(SDKManager.getInstance().getConnectedUid(), object : RaceHelper.RaceHelperCallBack {
            override fun doNext() {
                SDKManager.getInstance().startMirrorCheckRight(false)
            }
        })
    }

    fun startMirror(isExternalScreen: Boolean, mContext: AppCompatActivity, myHandler: Handler) {
        // Returns before starting the Bluetooth service when no device is connected.
        val serviceInfo: LelinkServiceInfo = SDKManager.getInstance().onConnectServiceInfo ?: return
        //后台启动蓝牙服务
        BluetoothSinkService.startSinkService(mContext, false)
        val isLocalWifi: Boolean = serviceInfo.isLocalWifi
        LePlayLog.i(TAG, "start mirror....")
        if (isLocalWifi) {
            // Local Wi-Fi mirroring calls the SDK directly. It skips the phone-state,
            // cloud-support and authorization checks, and unlike the other overload it skips
            // RaceHelper.
            SDKManager.getInstance().startMirror(isExternalScreen)
        } else {
            val checkStatus: Boolean = Utils.checkPhoneStateCannotToCast()
            if (checkStatus) {
                return
            }
            if (!SDKManager.getInstance().isSinkSupportCloudMirror) {
                showUnSupportTipWindow(mContext as Activity)
                return
            }
            val code: Int = UserAuthHelper.getInstance().hasCloudMirrorAuth()
            // Code 0 opens the authorization window with argument 3. Code 1 continues to
            // mirroring. Any other value requests the user's authorization again and shows a
            // failure toast, and nothing is mirrored.
            when (code) {
                0 -> GlobalWindowUtil.showAuthWindow(mContext as Activity, 3)
                1 -> {
                    val checkWholeMirrorNotTips = SpUtils.getBoolean(
                        "cloud_mirror_cheat_tips_not_show",
                        false
                    )
                    SDKManager.getInstance()
                        .setCloudMirrorUIPlayListener { iconUrl, content, disPlayerDate ->
                            val newFragment =
                                CloudControllerDialogFragment.newInstance(iconUrl, content, disPlayerDate)
                            newFragment.show(mContext.getSupportFragmentManager(), "CommonCastModel")
                        }
                    if (!checkWholeMirrorNotTips) { //未勾选不再提示
                        try {
                            val dialogFragment = CloudCheatDialogFragment.newInstance(
                                mContext.getString(R.string.warm_prompt_common),
                                mContext.getString(R.string.cloud_cheat_tips)
                            )
                            dialogFragment
                                .setConfirmOnclickListener(object : CloudCheatDialogFragment.ConfirmOnclickListener {
                                    override fun onOk() {
                                        LePlayLog.i(TAG, "CloudCheatDialogFragment onOk")
                                        // Unlike the first overload, the external-screen flag
                                        // passed in here is forwarded.
                                        SDKManager.getInstance().startMirrorCheckRight(isExternalScreen)
                                    }

                                    override fun onCancel() {
                                        LePlayLog.i(TAG, "CloudCheatDialogFragment onCancel")
                                    }
                                })
                            dialogFragment.show(mContext.getSupportFragmentManager(), "CommonCastModel")
                        } catch (e: Exception) {
                            LePlayLog.w(TAG, e)
                        }
                    } else {
                        SDKManager.getInstance().startMirrorCheckRight(isExternalScreen)
                    }
                }
                else -> {
                    UserAuthHelper.getInstance().getUserAuth()
                    ToastUtils.toastMessage(R.string.auth_fail)
                }
            }
        }
    }

    fun checkControlDevice(mContext: AppCompatActivity, lelinkServiceInfo: LelinkServiceInfo) {
        try {
            // Malformed or null message text makes the JSONObject constructor throw; the catch at
            // the end logs it and no dialog appears.
            val json = JSONObject(lelinkServiceInfo.getMirrorSecureMsg())
            val code = json.optInt("code")
            // optInt returns 0 for a missing code, so a message without one is treated as a
            // failure too.
            if (code != 200) {
                LePlayLog.i(TAG, "checkControlDevice server is fail")
                return
            }
            val data = json.optJSONObject("data")
            if (data == null) {
                LePlayLog.i(TAG, "checkControlDevice data is null")
                return
            }
            // The JSON keys are used as they stand: "title" supplies deviceName and "content"
            // supplies title for the controller dialog.
            val iconUrl = data.optString("icon")
            val deviceName = data.optString("title")
            val title = data.optString("content")
            val deviceAddress = data.optString("address")
            val eCode = data.optInt("ecode")
            //ecode为10005时提示设备所在位置
            if (eCode == 10005) {
                // The body is HTML font markup: fixed text in one colour followed by the address
                // in another. Whether it is rendered as HTML depends on the dialog.
                val newFragment = ConfirmDialogFragment.newInstance(
                    deviceName,
                    "<font color=\"#17181A\">正在连接的设备位于</font>" + "<font color=\"#FF4433\">" + deviceAddress + "</font>"
                )
                newFragment.setConfirmOnclickListener(object : ConfirmDialogFragment.ConfirmOnclickListener {
                    override fun onOk() {}
                    // The cancel button reconnects the same device with connect-again set and code
                    // 25; OK closes without further action.
                    override fun onCancel() {
                        lelinkServiceInfo.setConnectAgain(true)
                        SDKManager.getInstance().connect(lelinkServiceInfo, 25)
                    }
                })
                newFragment.show(mContext.supportFragmentManager, "CommonCastModel")
            } else {
                val newFragment = CloudControllerDialogFragment.newInstance(iconUrl, deviceName, title)
                newFragment.show(mContext.supportFragmentManager, "CommonCastModel")
            }
        } catch (e: java.lang.Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    /**
     * 防止快速点击
     */
    private fun isFastTimeClick(spaceTime: Int): Boolean {
        val time = System.currentTimeMillis()
        // True when fewer than spaceTime ms have passed. For example, a last call at 1000 and now
        // 1300 with spaceTime 500 gives 300 < 500, so true. The timestamp is updated on every
        // call, so steady clicks keep reporting true.
        val isClick = time - lastFastClickTime < spaceTime
        lastFastClickTime = time
        return isClick
    }

    companion object {
        /**
         * Log tag for this class, also used as the tag for every fragment shown here.
         */
        const val TAG: String = "CommonCastModel"
    }
}
