/*
 * Starts a screen mirror from the phone and shows device-control prompts for a Lelink connection.
 * startMirror picks the path: if the connected device is not on local Wi-Fi, it checks the phone
 * state and the sink's cloud-mirror support, installs a CloudMirrorListener and may show the cloud
 * prompt dialog first. Every path that goes on ends in checkTvStateToStartMirror. That method asks
 * TvStatusManager whether the TV is in a meeting and, when allowed, either shows the record guide
 * or calls startMirrorCheckRight(false). showControlTips turns the device's secure-message JSON
 * into a dialog, and connectDevice starts a connection.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cast

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.hpplay.common.R
import com.hpplay.common.listeners.CloudMirrorListener
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.ToastUtils
import com.hpplay.common.util.Utils
import com.hpplay.happycast.service.BluetoothSinkService
import com.hpplay.helper.MirrorScreenRecordGuideHelper
import com.hpplay.helper.UserAuthHelper
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.hpplay.view.dialog.CloudCheatDialogFragment
import com.hpplay.view.dialog.CloudControllerDialogFragment
import com.hpplay.view.dialog.ConfirmDialogFragment
import com.hpplay.view.utils.GlobalWindowUtil
import com.hpplay.waterrabbit.bean.TvStateBean
import com.hpplay.waterrabbit.control.MemberRightController
import com.hpplay.waterrabbit.helper.TvStatusManager
import com.hpplay.waterrabbit.view.dialog.CloudMirrorUnSupportDialog
import com.hpplay.waterrabbit.view.dialog.MirrorScreenRecordGuideDialog
import org.json.JSONObject

/**
 * Holds no state of its own beyond TAG. Shared state is read from the SDKManager, UserAuthHelper
 * and SpUtils singletons, so callers may create instances freely.
 */
class CommonCastModel {
    companion object {
        const val TAG = "CommonCastModel"
    }

    private fun checkTvStateToStartMirror(activity: AppCompatActivity) {
        LePlayLog.online(TAG, "mirror_event:checkTvStateToStartMirror")
        // Deferred so both allowed branches of the meeting callback can run it. It shows the
        // screen-record guide when the helper says it is needed, and otherwise starts the mirror
        // right check directly.
        val confirmed = {
            if (MirrorScreenRecordGuideHelper.checkNeedShowGuide()) {
                showMirrorGuide(activity)
            } else {
                SDKManager.getInstance().startMirrorCheckRight(false)
            }
        }
        // 检查TV是否在会议状态
        TvStatusManager.mInstance.checkTvInMeeting(true, object : TvStatusManager.TvStatusCallback {
            override fun inMeeting(tvStateBean: TvStateBean?) {
                // A null bean or one not in a meeting goes on. When the TV is in a meeting,
                // spaceType 0 always toasts, and spaceType 4 goes on only with quick cast support.
                // For example, isInMeeting=true, spaceType=4 and isSupportQuickCast=false gives
                // the toast. Other spaceType values in a meeting do nothing.
                if (tvStateBean?.isInMeeting == true) {
                    if (tvStateBean.spaceType == 0) {
                        ToastUtils.toastMessage(R.string.current_tv_is_in_meeting)
                    } else if (tvStateBean.spaceType == 4) {
                        if (tvStateBean.isSupportQuickCast) {
                            confirmed.invoke()
                        } else {
                            ToastUtils.toastMessage(R.string.current_tv_is_in_meeting)
                        }
                    }
                } else {
                    confirmed.invoke()
                }
            }
        })
    }

    /**
     * Passes the cloud push-mirror result from the listener set in startMirror to
     * MemberRightController unchanged.
     */
    private fun processCloudMirrorResult2(msg: String?) {
        MemberRightController.mInstance.processCloudMirrorResult(msg)
    }

    /**
     * A click on the guide starts the right check. If showing the guide throws, the error is
     * logged and the check starts anyway, so the guide cannot block the mirror.
     */
    private fun showMirrorGuide(mContext: AppCompatActivity) {
        try {
            LePlayLog.online(TAG, "mirror_event:showMirrorScreenGuide")
            MirrorScreenRecordGuideDialog.show(mContext) { v ->
                SDKManager.getInstance().startMirrorCheckRight(false)
            }
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
            SDKManager.getInstance().startMirrorCheckRight(false)
        }
    }

    /**
     * The cast throws ClassCastException for an Activity that is not a FragmentActivity; the catch
     * logs it and no dialog appears.
     */
    private fun showUnsupportDialog(activity: Activity) {
        try {
            CloudMirrorUnSupportDialog.show(activity as FragmentActivity)
        } catch (e: java.lang.Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    fun showControlTips(mContext: AppCompatActivity, lelinkServiceInfo: LelinkServiceInfo) {
        try {
            // Expects a JSON object with code 200 and a "data" object; otherwise it logs and
            // returns without a dialog. A parse failure of the message lands in the catch at the
            // end.
            val data = JSONObject(lelinkServiceInfo.getMirrorSecureMsg())
            val code = data.optInt("code")
            if (code != 200) {
                LePlayLog.i(TAG, "checkControlDevice server is fail")
                return
            }
            val resultObject = data.optJSONObject("data")
            if (resultObject == null) {
                LePlayLog.i(TAG, "checkControlDevice data is null")
                return
            }
            val icon = resultObject.optString("icon")
            val title = resultObject.optString("title")
            val content = resultObject.optString("content")
            val address = resultObject.optString("address")
            val ecode = resultObject.optInt("ecode")
            // ecode 10005 builds a confirm dialog whose body is HTML font markup, with the address
            // shown in red. Any other ecode shows the controller dialog with icon, title and
            // content.
            if (ecode == 10005) {
                val dialog = ConfirmDialogFragment.newInstance(title, "<font color=\"#17181A\">正在连接的设备位于</font><font color=\"#FF4433\">$address</font>")
                dialog.setConfirmOnclickListener(object : ConfirmDialogFragment.ConfirmOnclickListener {
                    override fun onOk() {
                    }

                    // Cancel marks the device to connect again and calls connect with 25, not the
                    // 1 that connectDevice passes.
                    override fun onCancel() {
                        lelinkServiceInfo.setConnectAgain(true)
                        SDKManager.getInstance().connect(lelinkServiceInfo, 25)
                    }
                })
                dialog.show(mContext.supportFragmentManager, TAG)
            } else {
                val dialog = CloudControllerDialogFragment.newInstance(icon, title, content)
                dialog.show(mContext.supportFragmentManager, TAG)
            }
        } catch (e: java.lang.Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    fun connectDevice(lelinkServiceInfo: LelinkServiceInfo) {
        LePlayLog.i(
            TAG, "start to connect uid=" + lelinkServiceInfo.uid + " name=" + lelinkServiceInfo.name
                    + " isLocalWifi=" + lelinkServiceInfo.isLocalWifi + "types=" + lelinkServiceInfo.types
        )
        SDKManager.getInstance().connect(lelinkServiceInfo, 1)
    }

    fun startMirror(mContext: AppCompatActivity) {
        LePlayLog.online(TAG, "mirror_event:startMirror")
        //后台启动蓝牙服务 (with a connected device, as the other copy in viewmodels/models does)
        if (SDKManager.getInstance().getOnConnectServiceInfo() != null) BluetoothSinkService.startSinkService(mContext, false)
        // The cloud path applies only when a device is connected and it is not on local Wi-Fi.
        // With no device, or a local one, the flow goes straight to the meeting check.
        if (SDKManager.getInstance().getOnConnectServiceInfo() != null && !SDKManager.getInstance().getOnConnectServiceInfo().isLocalWifi) {
            // When the phone-state utility returns true, the flow stops here.
            val b = Utils.checkPhoneStateCannotToCast(mContext)
            if (b) {
                return
            }
            if (!SDKManager.getInstance().isSinkSupportCloudMirror) {
                // Direct-publish builds show a global window and others show the dialog fragment;
                // either way the flow returns.
                if (SDKManager.getInstance().isDirectPublish) {
                    GlobalWindowUtil.showUnSupportFunctionWindow(mContext, Utils.getContext().getString(com.hpplay.dongle.R.string.unsupport_function))
                } else {
                    showUnsupportDialog(mContext)
                }
                return
            }
            // the cloud-mirror time left, which the cloud mirror's start reads (SDKManager) to report its use
            UserAuthHelper.getInstance().getCloudMirrorTimePackage()
            // This is the stored "do not show again" flag of the cloud prompt. It defaults to
            // false, so the prompt appears until the user sets it.
            val hasClickCheat = SpUtils.getBoolean("cloud_mirror_cheat_tips_not_show", false)
            // Set before any dialog so that control tips and push results from the cloud mirror
            // reach this Activity's fragment manager. The listener keeps a reference to mContext.
            SDKManager.getInstance().setCloudMirrorListener(object : CloudMirrorListener {
                override fun onControlTips(icon: String?, title: String?, content: String?) {
                    CloudControllerDialogFragment.newInstance(icon, title, content)
                        .show(mContext.supportFragmentManager, TAG)
                }

                override fun onPushMirrorResult(msg: String?) {
                    processCloudMirrorResult2(msg)
                }
            })
            if (!hasClickCheat) {
                // 未设置不再提示时先展示云投屏提示弹窗
                try {
                    val dialog = CloudCheatDialogFragment.newInstance(
                        mContext.getString(R.string.warm_prompt_common), mContext.getString(R.string.cloud_cheat_tips)
                    )
                    dialog.setConfirmOnclickListener(object : CloudCheatDialogFragment.ConfirmOnclickListener {
                        override fun onOk() {
                            LePlayLog.i(TAG, "CloudCheatDialogFragment onOk")
                            // Only OK goes on to the meeting check. Cancel just logs, and the
                            // mirror is not started.
                            checkTvStateToStartMirror(mContext)
                        }

                        override fun onCancel() {
                            LePlayLog.i(TAG, "CloudCheatDialogFragment onCancel")
                        }
                    })
                    dialog.show(mContext.supportFragmentManager, TAG)
                } catch (e: java.lang.Exception) {
                    // If the dialog fails to show, the flow ends after this log.
                    LePlayLog.w(TAG, e)
                }
            } else {
                checkTvStateToStartMirror(mContext)
            }
        } else {
            checkTvStateToStartMirror(mContext)
        }
    }

}
