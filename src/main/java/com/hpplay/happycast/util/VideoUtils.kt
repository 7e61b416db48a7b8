/*
 * Opens third-party video apps for casting. Both entry points refuse while a screen cast is
 * running. They register VideoCastController.holder as the DmrUtil listener, start DmrUtil and the
 * foreground service if it is not started yet, and then show a waiting popup. When the popup
 * finishes, its callback opens either a scheme URL or the app package. openThirdApp also requires
 * a connected TV, no active meeting, a non-empty package name and an installed package; otherwise
 * it shows a toast or a confirm dialog, logs, or returns silently. hotDetailPage forwards to
 * WRVideoUtils with the current activity, and showGuideDmrPage opens an H5 help page by router
 * path.
 */
package com.hpplay.happycast.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.hpplay.arouter.ARouterUtils
import com.hpplay.common.AppUrl
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.chatui.videocast.VideoCastController
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.MethodUtils
import com.hpplay.common.util.DmrUtil
import com.hpplay.common.util.ToastUtils
import com.hpplay.common.util.Utils
import com.hpplay.happycast.AppApplication
import com.hpplay.happycast.R
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.helper.SystemHelper
import com.hpplay.waterrabbit.helper.WRStatusManager
import com.hpplay.waterrabbit.helper.video_name
import com.hpplay.waterrabbit.utils.WRVideoUtils
import com.hpplay.waterrabbit.view.dialog.ConfirmDialog
import com.hpplay.waterrabbit.view.popupwindow.DmrWaitingPopupWindow

object VideoUtils {
    private val TAG = "VideoUtils"
    fun getTAG(): String {
        return TAG
    }

    fun hotDetailPage(data: NewHotPlayDataBean) {
        // The let block ignores its receiver; the value is just the current activity from the
        // application's lifecycle tracker.
        val currentActivity = WRVideoUtils.let {
            AppApplication.getInstance().getActivityLifecycle().getCurrentActivity()
        }
        WRVideoUtils.hotDetailPage(data, currentActivity)
    }

    fun showGuideDmrWindow(context: Context?, thirdAppBean: NewHotPlayDataBean?) {
        // openThirdApp repeats this check, and the DmrUtil start below is skipped there once
        // isIsStart is true.
        if (!SDKManager.getInstance().isCastScreening(TAG)) {
            if (thirdAppBean != null && context != null) {
                DmrUtil.getInstance().setDmrListener(VideoCastController.holder)
                if (!DmrUtil.getInstance().isIsStart) {
                    DmrUtil.start()
                    SystemHelper.startForegroundService(Utils.getContext())
                }
                // Sets the shared top-level video_name before the app is opened.
                video_name = thirdAppBean.appName.toString()
                // An empty action sends openWaitDialog down the package-launch branch, not the
                // scheme branch.
                openThirdApp(context, thirdAppBean.androidPackage, "", "")
            } else {
                LePlayLog.w(TAG, "showGuideDmrWindow ignore")
            }
        } else {
            ToastUtils.toastMessage(R.string.stop_cast_screen_at_first)
        }
    }

    /**
     * 投屏教程页
     */
    fun showGuideDmrPage() {
        val bundle = Bundle()
        bundle.putString("h5title", Utils.getContext().getString(R.string.how_cast_movie))
        bundle.putString(
            "h5url", AppUrl.H5_HELP_APP_CAST_GUIDE
        )
        // The title and URL travel in the bundle under the keys "h5title" and "h5url".
        ARouterUtils.navigation("/app/HelpH5Activity", bundle)
    }

    fun openThirdApp(context: Context, packageName: String?, action: String, scheme: String?) {
        try {
            if (SDKManager.getInstance().isCastScreening(
                    TAG
                )
            ) {
                ToastUtils.toastMessage(R.string.stop_cast_screen_at_first)
                return
            }
            // 检测是否连接TV
            if (!SDKManager.getInstance().isConnectTv) {
                ToastUtils.toastMessage(R.string.un_support_fun)
                return
            }
            // 会议中不允许打开第三方应用
            if (WRStatusManager.mInstance.checkIsInMeeting()) {
                return
            }
            // Covers both null and an empty string; after this check packageName is smart-cast to
            // non-null.
            if (packageName.isNullOrEmpty()) {
                LePlayLog.w(TAG, "openThirdApp ignore")
                return
            }

            if (MethodUtils.checkInstallByPackageName(
                    context, packageName
                )
            ) {
                // Same listener and start sequence as in showGuideDmrWindow, so callers entering
                // here directly also get a running DmrUtil.
                DmrUtil.getInstance().setDmrListener(VideoCastController.holder)
                if (!DmrUtil.getInstance().isIsStart) {
                    DmrUtil.start()
                    SystemHelper.startForegroundService(Utils.getContext())
                }
                openWaitDialog(context, packageName, action, scheme)
            } else {
                // The context must be a FragmentActivity; any other context throws
                // ClassCastException, which the catch below logs.
                ConfirmDialog(
                    context as FragmentActivity,
                    context.getString(R.string.no_install_third_app),
                    context.getString(R.string.i_know),
                    "",
                    null
                ).show()
            }
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    private fun openWaitDialog(context: Context, packageName: String, action: String, scheme: String?) {

        // The context is cast to Activity and asserted non-null before the popup is shown.
        DmrWaitingPopupWindow.show((context as Activity?)!!, object : DmrWaitingPopupWindow.Companion.Callback {
            override fun over() {
                // Only the "H5LeboHotDetail" action uses scheme; every other action, including the
                // empty one, opens packageName.
                if (TextUtils.equals(action, "H5LeboHotDetail")) {
                    val schemeIntent = Intent(Intent.ACTION_VIEW, Uri.parse(scheme))
                    schemeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(schemeIntent)
                } else {
                    SystemHelper.openApp(context, packageName)
                    // The click is reported only on the package-launch path.
                    DataReportHelper.selectContentButtonClickEvent("video_homepage", "10")
                }
            }
        })
    }
}
