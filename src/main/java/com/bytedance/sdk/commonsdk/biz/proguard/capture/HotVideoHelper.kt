/*
 * Routes hot-video items and third-party app launches for casting. showHotDetailPage stores the
 * item in hotPlayData. It then either switches to mirroring through CastModel and a MirrorEvent,
 * or opens the detail page in the foreground activity. openThirdApp runs a chain of guards and,
 * when the package is installed, starts a DMR bridge, a foreground service and a waiting popup.
 * That popup's DmrOverCallback finally opens a scheme URI or the app itself.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.capture

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.hpplay.common.base.ActivityLifecycle
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.CastModel
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.DmrUtil
import com.hpplay.common.util.MethodUtils
import com.hpplay.common.util.ToastUtils
import com.hpplay.common.util.Utils
import com.hpplay.event.LeboEvent
import com.hpplay.event.MirrorEvent
import com.hpplay.happycast.R
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.helper.SystemHelper
import com.hpplay.waterrabbit.helper.WRStatusManager
import com.hpplay.waterrabbit.utils.WRVideoUtils
import com.hpplay.waterrabbit.view.dialog.ConfirmDialog
import com.hpplay.waterrabbit.view.popupwindow.DmrWaitingPopupWindow

object HotVideoHelper {
    private const val TAG = "VideoUtils"

    /**
     * Set before the mirroring check, so it is kept even when that branch returns early; a
     * resourceType of 5 leaves the previous value untouched.
     */
    var hotPlayData: NewHotPlayDataBean? = null

    fun getTag() = TAG

    fun showHotDetailPage(data: NewHotPlayDataBean) {
        LePlayLog.i(TAG, "hotDetailPage:${data.resourceType}")
        if (data.resourceType == 5) {
            return
        }
        this.hotPlayData = data
        // A pc receiver or isFirPlay switches to mirror scene 2 and posts MirrorEvent(1) instead
        // of showing the detail page.
        if ("pc" == SDKManager.getInstance().rcvPlatform || SDKManager.getInstance().isFirPlay) {
            CastModel.setMirrorScene(2)
            LeboEvent.getDefault().post(MirrorEvent(1))
            return
        }
        // Uses whatever activity ActivityLifecycle reports as current, not a caller-supplied one.
        val activity = ActivityLifecycle.getInstance().currentActivity
        WRVideoUtils.hotDetailPage(data, activity)
    }

    fun openThirdApp(context: Context, packageName: String?, action: String, scheme: String?) {
        // Any exception in the body is logged and swallowed, including a ClassCastException when
        // context is not an Activity or FragmentActivity.
        try {
            // Guards run in order: casting in progress, no TV connected, then meeting. Each one
            // returns; the meeting check returns without a toast.
            if (SDKManager.getInstance().isCastScreening(TAG)) {
                ToastUtils.toastMessage(R.string.stop_cast_screen_at_first)
                return
            }

            if (!SDKManager.getInstance().isConnectTv) {
                ToastUtils.toastMessage(R.string.un_support_fun)
                return
            }

            if (WRStatusManager.mInstance.checkIsInMeeting()) {
                return
            }

            // After this check packageName is known to be non-null and non-empty for the rest of
            // the block.
            if (packageName.isNullOrEmpty()) {
                LePlayLog.w(TAG, "openThirdApp ignore")
                return
            }
            if (MethodUtils.checkInstallByPackageName(context, packageName)) {
                // 拉起第三方app
                if ("pc" != SDKManager.getInstance().rcvPlatform) {
                    // The DMR bridge is started only for non-pc receivers.
                    DmrUtil.getInstance().start(WRVideoUtils.bridgeDmrName())
                }

                SystemHelper.startForegroundService(Utils.getContext())

                // The popup needs an Activity; the callback keeps action, scheme and packageName
                // for when waiting ends.
                DmrWaitingPopupWindow.show(context as Activity,
                        DmrOverCallback(action, scheme, context, packageName))
            } else {
                // When the app is not installed, a dialog shows a single acknowledge button
                // instead.
                ConfirmDialog(context as FragmentActivity,
                        context.getString(com.hpplay.common.R.string.no_install_third_app),
                        null,
                        context.getString(com.hpplay.dongle.R.string.i_know),
                        "",
                        null).show()
            }
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    /**
     * over() is the popup's completion hook. Action "H5LeboHotDetail" opens scheme as an
     * ACTION_VIEW URI. Any other action opens packageName and reports a click event.
     */
    class DmrOverCallback(
            private val action: String,
            private val scheme: String?,
            private val context: Context,
            private val packageName: String?,
    ) : DmrWaitingPopupWindow.Companion.Callback {
        override fun over() {
            // 拉起第三方app
            if (TextUtils.equals(action, "H5LeboHotDetail")) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(scheme))
                // NEW_TASK lets the view intent start even when context is not an Activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            } else {
                SystemHelper.openApp(context, packageName)
                DataReportHelper.selectContentButtonClickEvent("video_homepage", "10")
            }
        }
    }
}
