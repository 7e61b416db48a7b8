/*
 * Base fragment for home screens that lets the user collect or uncollect the connected receiver,
 * share a cast invitation and open the receiver's settings page. A collection setting event only
 * registers a login callback. When that callback runs, it either opens a cancel-collect confirm
 * popup or sends a pass message to the receiver and shows a tip. Pass messages arriving in
 * onPassMsgEvent then add the device on the server, toast a rejection or timeout, or react to the
 * receiver's login state, always on the current activity's UI thread. Subclasses supply
 * onDeviceStateChanged and showConfirmPopup, which is used for the not-logged-in tip.
 */
package com.hpplay.happycast.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.PopupWindow
import com.hpplay.arouter.ARouterUtils
import com.hpplay.common.AppUrl
import com.hpplay.common.base.ActivityLifecycle
import com.hpplay.common.base.BaseFragment
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.DeviceCacheManager
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.ActivityUtils
import com.hpplay.common.util.ChannelUtil
import com.hpplay.common.util.MethodUtils
import com.hpplay.common.util.ShareUtils
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.StringUtils
import com.hpplay.common.util.ToastUtils
import com.hpplay.common.util.Utils
import com.hpplay.beans.CollectTvInfoBean
import com.hpplay.beans.TvInfoBean
import com.hpplay.event.PassMsgEvent
import com.hpplay.event.SettingEvent
import com.hpplay.happycast.R
import com.hpplay.happycast.activitys.PcSettingActivity
import com.hpplay.happycast.activitys.TvSettingActivity
import com.hpplay.helper.VerificationHelperFactory
import com.hpplay.net.datasource.AbstractDataSource
import com.hpplay.net.datasource.DeviceDataSource
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.hpplay.view.popupwindow.ConfirmPopupWindow
import com.hpplay.view.utils.GlobalWindowUtil
import com.hpplay.waterrabbit.view.dialog.ConfirmDialog
import org.json.JSONException
import org.json.JSONObject

abstract class BaseHomeFragment : BaseFragment() {
    /**
     * Closed by the login-state handlers; nothing in this class assigns it.
     */
    protected var confirmDialog: ConfirmDialog? = null

    /**
     * Left to subclasses; nothing in this class calls it.
     */
    abstract fun onDeviceStateChanged()

    /**
     * 弹出取消收藏确认对话框。
     *
     * 未登录时先进行登录；已登录时根据当前已连接设备的信息展示确认提示，
     * 用户确认后将该设备从收藏列表中删除。
     */
    private fun showCancelCollectPopup() {
        try {

            // With no connected receiver it exits silently, before the login check, so nothing is
            // shown.
            val onConnectServiceInfo =
                SDKManager.getInstance().onConnectServiceInfo ?: return

            // When not logged in it starts login and stops; the popup appears only on a later call
            // once the flag is true.
            if (!SpUtils.getBoolean("is_login", false)) {
                VerificationHelperFactory.getInstance().loginAuth(activity)
                return
            }
            val application: Context = Utils.getContext()
            val title =
                application.getString(R.string.confirm_cancel_collect_single) + onConnectServiceInfo.name + "?"
            val window: PopupWindow = ConfirmPopupWindow(
                activity, application.getString(R.string.tip),
                title,
                DeleteCollectListener(onConnectServiceInfo)
            )
            // Any exception thrown while building or showing the popup is logged below and
            // swallowed.
            window.showAtLocation(activity?.window?.decorView, Gravity.CENTER, 0, 0)
        } catch (e: Exception) {
            LePlayLog.w(
                TAG,
                e
            )
        }
    }

    /**
     * 注册登录回调，用于在登录完成后处理收藏相关的操作。
     */
    private fun registerLoginCallback() {
        // This only registers the lambda. The collect-or-uncollect decision runs when the helper
        // invokes it, and it reads the connected uid at that time, not at registration.
        VerificationHelperFactory.getInstance().setILogin(
            VerificationHelperFactory.ILogin {
                // Already collected devices get the cancel popup; any other device gets a collect
                // request sent to the receiver.
                if (DeviceCacheManager.getInstance()
                        .isCollectDevice(SDKManager.getInstance().getConnectedUid())
                ) {
                    showCancelCollectPopup()
                } else {
                    val connectedUid: String =
                        SDKManager.getInstance().getConnectedUid()
                    sendCollectRequest(connectedUid)
                }
            }, activity
        )
    }

    /**
     * 关闭可能正在显示的确认对话框。
     */
    private fun dismissConfirmDialog() {
        // A null or hidden dialog is left alone.
        if (confirmDialog?.isShowing == true) confirmDialog?.dismiss()
    }

    /**
     * 显示收藏被拒绝时的提示，并关闭相关弹窗。
     */
    private fun showCollectRejectedToast() {
        ToastUtils.toastMessage(R.string.collect_reject)
        // Closes the global tip window, which is the one sendCollectRequest opens.
        GlobalWindowUtil.disMissTipsPopupWindow()
    }

    /**
     * 显示收藏超时时的提示，并关闭相关弹窗。
     */
    private fun showCollectTimeoutToast() {
        ToastUtils.toastMessage(R.string.collect_timeout)
        GlobalWindowUtil.disMissTipsPopupWindow()
    }

    /**
     * 延迟200毫秒后显示未登录提示弹窗。
     */
    private fun scheduleNotLoginTip() {
        // Callers already run on the UI thread, so the 200 ms post only defers the popup.
        Handler(Looper.getMainLooper()).postDelayed({
            showNotLoginTip()
        }, 200)
    }

    /**
     * 当电视端未登录时，显示一个确认弹窗进行提示。
     */
    private fun showNotLoginTip() {
        // Relies on the default msg argument of showConfirmPopup.
        showConfirmPopup(Utils.getContext().getString(R.string.tv_not_login))
    }

    /**
     * 关闭确认对话框。
     */
    private fun dismissDialogOnLoginCancel() {
        dismissConfirmDialog()
    }

    /**
     * 当登录超时时，显示超时提示并关闭确认对话框。
     */
    private fun showLoginTimeout() {
        ToastUtils.toastMessage(Utils.getContext().getString(R.string.tv_login_time_out))
        dismissConfirmDialog()
    }

    /**
     * 当接收到通过消息事件传递的数据时，处理该数据。
     * 主要用于处理与用户登录状态和收藏请求相关的消息事件。
     *
     * @param passMsgEvent 通过消息总线传递的事件对象，包含消息类型、状态和登录状态等信息。
     */
    fun onPassMsgEvent(passMsgEvent: PassMsgEvent?) {
        if (passMsgEvent == null) {
            return
        }
        try {
            LePlayLog.i(
                TAG,
                "PassMsgEvent: " + passMsgEvent.data
                    ?.passtype + " " + passMsgEvent.data?.isLogin
            )
            // With passtype 202, state 1 adds the connected device on the server, state 0 toasts a
            // rejection and state 2 toasts a timeout; any other or null state does nothing.
            if (passMsgEvent.data?.passtype == 202) {
                if (passMsgEvent.data?.state == 1) {
                    val serviceInfo: LelinkServiceInfo =
                        SDKManager.getInstance().getOnConnectServiceInfo()
                    // The appId is passed as a string, and AddCollectCallback handles the server
                    // reply.
                    DeviceDataSource.getInstance().addCollectDevice(
                        serviceInfo.getUid(),
                        serviceInfo.getName(),
                        serviceInfo.getAppId().toString(),
                        AddCollectCallback()
                    )
                } else if (passMsgEvent.data?.state == 0) {
                    val defaultApplication = ActivityLifecycle.getInstance().currentActivity
                    // If no activity is current, the safe call drops the toast and leaves the tip
                    // open.
                    defaultApplication?.runOnUiThread(Runnable { showCollectRejectedToast() })
                } else if (passMsgEvent.data?.state == 2) {
                    val defaultApplication = ActivityLifecycle.getInstance().currentActivity
                    defaultApplication?.runOnUiThread(Runnable { showCollectTimeoutToast() })
                }
            } else if (passMsgEvent.data?.passtype == 209) {
                val defaultApplication = ActivityLifecycle.getInstance().currentActivity
                var isLogin = passMsgEvent.data?.isLogin
                if (isLogin == 0) {
                    defaultApplication?.runOnUiThread(Runnable { scheduleNotLoginTip() })
                } else if (isLogin == 1) {
                    defaultApplication?.runOnUiThread(Runnable { dismissDialogOnLoginCancel() })
                } else if (isLogin == 2) {
                    defaultApplication?.runOnUiThread(Runnable { showLoginTimeout() })
                }
            }
        } catch (e: Exception) {
            // Any exception from the branches above is logged and not rethrown.
            LePlayLog.w(TAG, e)
        }
    }

    /**
     * 监听并处理特定的设置事件。
     *
     * 根据事件类型进行相应的操作：收藏设备，或通过微信分享投屏邀请。
     * @param event 设置事件对象，包含了事件的具体信息。
     */
    fun onSettingEvent(event: SettingEvent?) {
        // A null event matches neither branch, so nothing happens.
        if (event?.getSettingTate() == SettingEvent.COLLECTION_DEVICE) {
            // Collecting itself waits until the login helper invokes the registered callback.
            registerLoginCallback()
        } else if (event?.getSettingTate() == SettingEvent.INVITE_CAST) {
            // Without WeChat, a toast is shown and nothing is shared.
            if (!MethodUtils.isWeixinAvilible(mContext)) {
                ToastUtils.toastMessage(R.string.no_weixin)
                return
            }
            val onConnectServiceInfo =
                SDKManager.getInstance().getOnConnectServiceInfo() ?: return
            val name = SpUtils.getString("nick_name", "")
            val title = "${name}邀请你远程投屏"
            var desc = "投屏邀请"
            val imgUrl =
                "https://assets.example/upload/share_cover.jpg"
            val url =
                AppUrl.H5_SHARE_DEVICE_URL + "?uid=" + onConnectServiceInfo.getUid() + "&appId=" + onConnectServiceInfo.getAppId() + "&ts=" + System.currentTimeMillis()
            ShareUtils.shareDevice(desc, title, imgUrl, url)
        }
    }


    /**
     * 创建Fragment时调用的方法。
     *
     * @param savedInstanceState 如果活动被重新初始化，则保存的Bundle数据可用于恢复状态。
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Subclasses render the popup; the default msg is read from the app context at each call.
     */
    abstract fun showConfirmPopup(
        title: String?,
        msg: String? = Utils.getContext().getString(R.string.confirm)
    )


    /**
     * Builds a JSON pass message with passtype 102, interacttype 0, a generated name and the
     * target uid, shows a tip asking to allow collection on the receiver, and then sends the
     * message. No result is returned here; the tip stays up until a collect result, a rejection or
     * a timeout handler closes it.
     */
    private fun sendCollectRequest(uid: String) {
        LePlayLog.i(
            TAG,
            "pass sendFavoritRequest...."
        )
        val data = JSONObject()
        try {
            data.put("passtype", 102)
            data.put("interacttype", 0)
            data.put("name", StringUtils.generateName(true))
            data.put("uid", uid)
        } catch (e: JSONException) {
            LePlayLog.w(
                TAG,
                e
            )
        }
        GlobalWindowUtil.showCollectTips(
            activity,
            R.drawable.img_collect_tip,
            Utils.getContext().getString(R.string.allow_collect_at_tv),
            "[" + SDKManager.getInstance().getConnectedName() + "]",
            Utils.getContext().getString(R.string.i_know)
        )

        val appId = ChannelUtil.APP_KEY
        LePlayLog.i(
            TAG,
            "pass sendFavoritRequest data: $data -- appid: $appId"
        )
        // Sent as a string with the channel app key, not the receiver's appId.
        SDKManager.getInstance().sendPassData(data.toString(), appId)
    }


    /**
     * 设置打开配置界面的方法。用户调用后，可以通过该方法打开设备的设置界面以进行必要的配置。
     */
    protected fun openSettingPage() {
        // Chooses the page by receiver platform: tv goes to a dongle page or TvSettingActivity,
        // and pc goes to PcSettingActivity. Any other value, including null, opens nothing.
        val rcvPlatform: String? = SDKManager.getInstance().getRcvPlatform()
        if ("tv" == rcvPlatform) {
            val onConnectServiceInfo: LelinkServiceInfo =
                SDKManager.getInstance().getOnConnectServiceInfo() ?: return
            // The dongle check takes the appId as a string.
            if (Utils.isDongle("" + SDKManager.getInstance().getOnConnectServiceInfo().getAppId())) {
                // On the local Wi-Fi the remote-control page opens directly; otherwise the dongle
                // manager receives ip, name and remote port in a bundle.
                if (onConnectServiceInfo.isLocalWifi()) {
                    ARouterUtils.navigation("/dongle/TeleControllerActivity")//遥控器
                } else {
                    val ip: String? = onConnectServiceInfo.getIp()
                    val port: Int = onConnectServiceInfo.getAndroidRemotePort()
                    val name: String? = onConnectServiceInfo.getName()
                    val bundle = Bundle()
                    bundle.putString("ip", ip)
                    bundle.putString("name", name)
                    bundle.putInt("port", port)
                    ARouterUtils.navigation(
                        "/dongle/DongleManagerActivity",
                        bundle
                    )
                }
            } else {
                ActivityUtils.startActivity(
                    activity,
                    TvSettingActivity::class.java, false
                )
            }
        } else if ("pc" == rcvPlatform) {
            ActivityUtils.startActivity(
                activity,
                PcSettingActivity::class.java, false
            )
        }
    }

    /**
     * Nested rather than inner, so it holds only the device info and no reference to the fragment.
     */
    class DeleteCollectListener(private val info: LelinkServiceInfo) : ConfirmPopupWindow.ButtonOnclickListener {
        override fun onOk() {
            // Builds a one-element list with uid and appId, because deleteCollectDevice takes a
            // list.
            val list: MutableList<TvInfoBean> = ArrayList()
            val `object` = TvInfoBean()
            `object`.uid = info.getUid()
            `object`.appId = "" + info.getAppId()
            list.add(`object`)
            DeviceDataSource.getInstance()
                .deleteCollectDevice(list, DeleteCollectCallback())
        }

        /**
         * Cancel does nothing; the popup's own handling decides whether it closes.
         */
        override fun onCancel() {
        }

        class DeleteCollectCallback : AbstractDataSource.HttpCallBack<CollectTvInfoBean?>() {
            override fun onSuccess(entity: CollectTvInfoBean?) {
                // Only code 200 counts; a null entity or any other code gets no toast and no
                // refresh.
                if (entity != null && entity.code == 200) {
                    ToastUtils.toastMessage(
                        Utils.getContext(),
                        Utils.getContext().resources.getString(R.string.cancel_collect),
                        4
                    )
                    // Makes the same getCollectDevices call that follows a successful add.
                    DeviceCacheManager.getInstance().getCollectDevices()
                }
            }

            /**
             * A failure is only logged, and the user sees no toast.
             */
            override fun onFail(msg: String) {
                LePlayLog.i(
                    TAG,
                    "request failure==服务器挂了$msg"
                )
            }
        }
    }

    /**
     * Every outcome (success, a non-200 code or a failure) closes the global tip window. Only code
     * 200 calls getCollectDevices and toasts success.
     */
    class AddCollectCallback : AbstractDataSource.HttpCallBack<CollectTvInfoBean>() {
        override fun onSuccess(entity: CollectTvInfoBean) {
            LePlayLog.i(
                TAG,
                "add collect========" + entity.success
            )
            if (entity.code == 200) {
                DeviceCacheManager.getInstance().getCollectDevices()
                ToastUtils.toastMessage(
                    Utils.getContext(), Utils.getContext().getString(R.string.collect_success),
                    2
                )
                GlobalWindowUtil.disMissTipsPopupWindow()
            } else {
                ToastUtils.toastMessage(
                    Utils.getContext(), "收藏失败",
                    4
                )
                GlobalWindowUtil.disMissTipsPopupWindow()
            }
        }

        override fun onFail(msg: String) {
            LePlayLog.i(
                TAG,
                "add collect failure $msg"
            )
            ToastUtils.toastMessage(
                Utils.getContext(), "收藏失败",
                4
            )
            GlobalWindowUtil.disMissTipsPopupWindow()
        }
    }

    companion object {
        /**
         * Shared by the fragment and its nested callback classes through the companion.
         */
        private const val TAG = "BaseHomeFragment"
    }
}
