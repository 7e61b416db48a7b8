/*
 * Keeps the remaining mirror-cast count and the popup close-wait seconds in one process-wide
 * instance, and uses them on the main thread to show a purchase-rights popup. A caller stores both
 * values through setRemainTimesAndWaitSecond. checkLimitTimes then posts a one-second delayed
 * check that shows the popup once the count is used up. The popup is kept in a field so that a
 * second show is skipped while one is visible. reportMirrorCount separately delays a cloud or
 * local mirror-count report by three seconds, and reset returns both values to -1, the unset
 * state.
 */
package com.hpplay.waterrabbit.helper

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.NotificationUtils
import com.hpplay.common.util.Utils
import com.hpplay.event.LeboEvent
import com.hpplay.event.MirrorStateControlEvent
import com.hpplay.waterrabbit.control.MemberRightController
import com.hpplay.waterrabbit.view.popupwindow.BuyMeetingRightsPopupWindow
import java.lang.ref.WeakReference

class LimitCastHelper private constructor() {
    /**
     * 弹窗关闭等待秒数
     */
    private var waitSecond: Int = -1

    /**
     * 剩余次数
     */
    private var remainTimes: Int = -1
    /**
     * Weak, so a pending delayed check does not keep a finished activity alive.
     */
    private var mActivityRef: WeakReference<Activity>? = null
    private var buyMeetingRightsPopupWindow: BuyMeetingRightsPopupWindow? = null
    /**
     * Uses the main looper, so both delayed runnables run on the UI thread where the popup is
     * built.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    private val checkLimitTimesRunnable = Runnable {
        // -1 means no count has been set, so only 0 or a value below -1 goes on; for example, 3 or
        // -1 returns here and 0 shows the popup.
        if (this.remainTimes > 0 || this.remainTimes == -1) {
            LePlayLog.online(TAG, "remainTimes>0 or remainTimes==-1,return")
            return@Runnable
        }
        // If the reference was cleared or the activity was collected, this stays null and nothing
        // is shown.
        var mActivity: Activity? = null
        mActivityRef?.run {
            mActivity = get()
        }
        mActivity?.run {
            showBuyRightsWindow(this)
            NotificationUtils.cancelNotification(this)
        }
    }

    companion object {
        private val sInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            LimitCastHelper()
        }
        private const val TAG = "LimitCastHelper"
        fun getInstance(): LimitCastHelper = sInstance
    }

    /**
     * 按云镜像或本地镜像上报镜像次数
     */
    private val reportRunnable = Runnable {
        if (SDKManager.getInstance().isCloudMirror) {
            MemberRightController.mInstance.mCastReportModel.reportCloudMirrorCount()
        } else {
            MemberRightController.mInstance.mCastReportModel.reportLocalMirrorCount()
        }
    }

    fun reportMirrorCount() {
        LePlayLog.online(TAG, "reportMirrorCount")
        // Removing the pending runnable first means that several calls within three seconds give
        // one report, timed from the last call.
        mHandler.removeCallbacks(reportRunnable)
        mHandler.postDelayed(reportRunnable, 1000 * 3)
    }

    fun checkHasNoTimes(): Boolean {
        return remainTimes == 0
    }

    fun checkLimitTimes(activity: Activity) {
        mActivityRef = WeakReference(activity)
        // Each call cancels the pending check and restarts the one-second delay with the latest
        // activity.
        mHandler.removeCallbacks(checkLimitTimesRunnable)
        mHandler.postDelayed(checkLimitTimesRunnable, 1000)
    }

    fun clearActivityReference() {
        mActivityRef?.clear()
        mActivityRef = null
    }

    fun setRemainTimesAndWaitSecond(times: Int?, closeWaitSecond: Int?) {
        LePlayLog.online(
            TAG,
            "setRemainTimesAndWaitSecond times=$times,closeWaitSecond=$closeWaitSecond"
        )
        // A null argument leaves the stored value unchanged, so one value can be updated alone.
        times?.run {
            remainTimes = this
        }
        closeWaitSecond?.run {
            waitSecond = this
        }
    }

    /**
     * 弹出购买会议权益弹窗；closeWaitSecond<=0 或弹窗已在显示时不处理
     */
    fun showBuyMeetingRightsPopupWindow(
        activity: Activity,
        businessType: String,
        closeWaitSecond: Int,
        isCompanyStyle: Boolean? = false,
        callback: ((Int) -> Unit)
    ) {
        // This also catches the unset waitSecond of -1 that showBuyRightsWindow may pass, so no
        // popup appears before the wait seconds are set.
        if (closeWaitSecond <= 0) {
            LePlayLog.online(TAG, "closeWaitSecond<=0, return")
            return
        }
        try {
            // The return inside run leaves the whole method, so a visible popup is never replaced.
            buyMeetingRightsPopupWindow?.run {
                if (isShowing) {
                    LePlayLog.online(TAG, "buyMeetingRightsPopupWindow has showing")
                    return
                }
            }
            if (Utils.isLiving(activity)) {
                buyMeetingRightsPopupWindow = BuyMeetingRightsPopupWindow(
                    closeWaitSecond,
                    activity,
                    isCompanyStyle
                ).apply {
                    mCallback = callback
                }
                buyMeetingRightsPopupWindow?.setBusinessType(businessType)
                buyMeetingRightsPopupWindow?.show()
                LePlayLog.online(
                    TAG,
                    "showBuyMeetingRightsPopupWindow businessType:$businessType,closeWaitSecond:$closeWaitSecond"
                )
            } else {
                LePlayLog.online(TAG, "activity is finish")
            }
        } catch (e: Exception) {
            LePlayLog.w(TAG, "showBuyMeetingRightsPopupWindow:$e")
        }

    }

    fun showBuyRightsWindow(activity: Activity) {
        // The business type is "mirror_limit_chance" only when the count is exactly 0; for
        // example, -2 gives "mirror_limit_time".
        showBuyMeetingRightsPopupWindow(
            activity,
            if (checkHasNoTimes()) "mirror_limit_chance" else "mirror_limit_time",
            waitSecond
        ) {
            // The popup's Int argument is ignored; every callback posts the same mirror-state
            // event.
            LeboEvent.getDefault().post(MirrorStateControlEvent(3))
        }
    }

    fun disMissBuyMeetingRightsPopupWindow(activity: Activity) {
        LePlayLog.online(TAG, "disMissBuyMeetingRightsPopupWindow")
        try {
            if (buyMeetingRightsPopupWindow?.isShowing == true) {
                buyMeetingRightsPopupWindow?.dismiss()
            }
            // Cleared even when the popup is not showing, so the next show builds a new one.
            buyMeetingRightsPopupWindow = null
        } catch (e: Exception) {
            LePlayLog.w(TAG, "disMissBuyMeetingRightsPopupWindow:$e")
        }
    }

    fun reset() {
        LePlayLog.online(TAG, "reset")
        remainTimes = -1
        waitSecond = -1
        // The notification is cancelled only for an activity that is still alive.
        mActivityRef?.get()?.let {
            if (!it.isFinishing && !it.isDestroyed) {
                NotificationUtils.cancelNotification(it)
            }
        }
    }
}
