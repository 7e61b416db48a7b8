package com.hpplay.happycast.fragment

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.commonsdk.biz.proguard.capture.DialogHelper
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.DialogUtils2
import com.bytedance.sdk.commonsdk.biz.proguard.recast.ReCastHelper
import com.hpplay.arouter.ARouterUtils
import com.hpplay.common.listeners.ServiceInfoParseListener
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.FloatWindowManager
import com.hpplay.common.manager.ReCastInfo
import com.hpplay.common.manager.RoomStatusCallback
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.Utils
import com.hpplay.event.ConnectEvent
import com.hpplay.event.LeboEvent
import com.hpplay.happycast.R
import com.hpplay.happycast.share.RoomStateManager
import com.hpplay.helper.WifiHelper
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.hpplay.view.utils.DialogUtils
import com.hpplay.waterrabbit.view.dialog.ConfirmDialog

class CastFragment {

    object RoomStatusQuery {
        fun queryRoomStatus(roomId: String, callback: RoomStatusCallback) {
            ReCastHelper().checkRoomStatus(roomId, callback)
        }
    }

    object ScreenShareRoomStatusQuery {
        fun queryScreenShareRoomStatus(roomId: String, callback: RoomStatusCallback) {
            RoomStateManager.getInstance().checkScreenShareRoomStatus(roomId, callback)
        }
    }

    class DisconnectButtonListener : DialogUtils.ButtonListener {
        override fun onOk() {
            SDKManager.getInstance().disConnect()
        }

        override fun onCancel() {}
    }

    class ReCastSelectListener(private val dialog: ReCastListDialog, private val fragment: CastFragment) {
        fun onReCastItemSelected(view: View, reCastInfo: ReCastInfo) {
            // The dialog is dismissed allowing state loss, so a selection that arrives after state
            // is saved does not throw before the recast starts.
            dialog.dismissAllowingStateLoss()
            ReCastHelper().reCast(reCastInfo, fragment)
        }
    }

    class ServiceParseResultListener internal constructor(private val fragment: CastFragment, private val mTag: String?) :
        ServiceInfoParseListener() {
        override fun onParseResult(resultCode: Int, lelinkServiceInfo: LelinkServiceInfo?) {
            super.onParseResult(resultCode, lelinkServiceInfo)
            LePlayLog.i("CastFragment", "resultCode:$resultCode")
            // Once the fragment has no activity, the result is only logged and dropped, since
            // every branch needs an activity.
            val activity = fragment.activity ?: return
            handleParseResultCode(activity, resultCode, lelinkServiceInfo)
        }

        private fun handleParseResultCode(activity: FragmentActivity, resultCode: Int, lelinkServiceInfo: LelinkServiceInfo?) {
            when (resultCode) {
                // A success code with no device info does nothing. Local Wi-Fi devices connect
                // with 105 only after the user confirms; others connect at once with 106.
                1 -> if (lelinkServiceInfo == null) return else if (lelinkServiceInfo.isLocalWifi) {
                    DialogHelper.showConfirmDialog(activity, lelinkServiceInfo.name, LocalWifiConnectConfirm(lelinkServiceInfo))
                } else {
                    SDKManager.getInstance().connect(lelinkServiceInfo, 106)
                }
                // Code 12 posts a ConnectEvent carrying mTag instead of connecting; every other
                // code goes to the connect-error handler.
                12 -> LeboEvent.getDefault().post(ConnectEvent(mTag))
                else -> DialogUtils2.handleConnectError(
                    activity,
                    lelinkServiceInfo,
                    4,
                    resultCode,
                    -1,
                    null
                )
            }
        }

        class LocalWifiConnectConfirm internal constructor(private val info: LelinkServiceInfo?) : DialogHelper.ConfirmCallback {
            override fun ok() {
                SDKManager.getInstance().connect(info, 105)
            }

            /**
             * Cancelling leaves the device unconnected; connect with 105 runs only from ok.
             */
            override fun cancel() {}
        }
    }

    class ConfirmDialogClickListener(
        private val message: String?,
        private val fragment: CastFragment,
        private val activity: Activity?
    ) : ConfirmDialog.ButtonOnclickListener {
        override fun onOk() {
            // The action is chosen by comparing the message with localized strings, so it must be
            // built from the same resources. A message matching none of them does nothing.
            when (message) {
                Utils.getContext().getString(R.string.confirm_disconnect) -> {
                    // On disconnect, Wi-Fi is reset and the cast zone reset before the SDK
                    // disconnect, and the app's float view is removed last.
                    WifiHelper.getInstance().resetWifi()
                    fragment.castZoneView?.d0(0)
                    SDKManager.getInstance().disConnect()
                    FloatWindowManager.removeFloatViewAtApp()
                }
                Utils.getContext().getString(R.string.confirm_stop_cast_screen) -> {
                    fragment.castZoneView?.d0(0)
                }
                Utils.getContext().getString(R.string.tv_not_login) -> {
                    // Request code 2011 is what the caller sees in its activity result.
                    ARouterUtils.navigation("/app/CaptureActivity", null, activity, 2011)
                }
            }
        }

        override fun onCancel() {
            // Only the not-logged-in prompt resets the cast zone on cancel; other messages ignore
            // cancel.
            if (message == Utils.getContext().getString(R.string.tv_not_login)) {
                fragment.castZoneView?.d0(0)
            }
        }
    }
}
