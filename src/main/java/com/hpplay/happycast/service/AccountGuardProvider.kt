/*
 * Gates screen mirroring behind member rights and rewarded-video ads. When a countdown event
 * arrives, it pauses the mirror and shows an ad prompt popup; closing that popup either stops
 * casting or opens a confirm dialog that can play an ad. prepare registers the object on the
 * LeboEvent bus, and recycle unregisters it, removes its reward callback and hides the popup, so
 * the two calls belong together. startShowMirrorADCallback installs this object as the reward
 * callback, so getReward can resume mirroring and request more free time. The ad popup, the
 * expansion-screen flag and the event callback are shared across these paths.
 */
package com.hpplay.happycast.service

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.PopupWindow

import com.hpplay.advertisement.RewardVideoHelper
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.ActivityLifecycleManager
import com.hpplay.common.util.Utils
import com.hpplay.event.AuthEvent
import com.hpplay.event.CastEvent
import com.hpplay.event.FreeCastEvent
import com.hpplay.event.LeboEvent
import com.hpplay.event.LeboSubscribe
import com.hpplay.happycast.view.popWindows.MotivationalADConfirmPopupWindow
import com.hpplay.happycast.view.popWindows.MotivationalADPopupWindow
import com.hpplay.happycast.viewmodels.models.FreeCastModel
import com.hpplay.sdk.source.common.store.Preference
import com.hpplay.ui.vipGuard.IAccountGuardProvider
import com.hpplay.ui.vipGuard.VipGuardBanner
import com.hpplay.waterrabbit.control.MemberRightController
import com.hpplay.waterrabbit.utils.PreferenceUtils

class AccountGuardProvider : IAccountGuardProvider, RewardVideoHelper.RewardVideoCallBack {
    private var mirrorADCallback: ((event: Int, any: Any?) -> Unit)? = null
    /**
     * registerEventCallback must run before updateAuth reaches a VIP user. Otherwise reading this
     * property throws, and the catch there only logs the failure.
     */
    private lateinit var eventCallback: (event: Int, result: Any?) -> Unit
    /**
     * Only one ad popup is tracked: showADPopView reuses it while it is showing and replaces it
     * otherwise.
     */
    private var mMirrorADPop: MotivationalADPopupWindow? = null
    private var currentActivity: Activity? = null
    @JvmField
    var isExpansionScreen = true
    private var freeCastModel = FreeCastModel()
    /**
     * Dismiss listeners post their follow-up work here, so it runs on the main thread after the
     * dismissal callback has returned.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    override fun init(context: Context?) {
    }

    override fun prepare() {
        // Set to true whatever isExpansionScreen holds; recycle resets it to false.
        RewardVideoHelper.getInstance().blockHideExpansionScreen = true
        LeboEvent.getDefault().register(this)
    }

    override fun checkRight(callback: (Int, Int) -> Unit) {
        MemberRightController.mInstance.checkMirrorRight(null, callback)
    }

    override fun startShowMirrorADCallback(activity: Activity?, callback: (Int, Any?) -> Unit) {
        mirrorADCallback = callback
        currentActivity = activity
        RewardVideoHelper.getInstance().isShowAdFromHomePage = false
        RewardVideoHelper.getInstance().setRewardVideoCallBack(this)
        var adTime = Preference.getInstance().get(
            "key_motivational_ad_time",
            300
        )
        // A missing stored value gives 300, and a stored 0 or -5 also falls back to 300. The
        // result goes to the caller with the count event.
        if (adTime <= 0) {
            adTime = 300
        }
        callback.invoke(VipGuardBanner.getEVENT_COUNT(), adTime)
    }

    /**
     * For the ad-time event with no current activity, it returns false and pauses nothing. Any
     * event other than the two checked returns true without doing anything.
     */
    override fun onCountOver(event: Int): Boolean {
        if (event == VipGuardBanner.getEVENT_DATA_AD_TIME()) {
            val activity: Activity =
                ActivityLifecycleManager.getInstance().mCurrentActivity ?: return false
            showADPopView(
                1,
                activity
            ) {
                mHandler.post {
                    if (RewardVideoHelper.getInstance().overLimit) {
                        stopCast()
                    } else {
                        showConfirmCloseAd(activity, 0)
                    }
                }
            }
            // This runs even when showADPopView only retargeted an already visible popup and
            // returned early before its own pauseMirror.
            RewardVideoHelper.getInstance().pauseMirror(activity, isExpansionScreen)
            return true
        }
        if (event == VipGuardBanner.getEVENT_DATA_FREE_TIME()) {
            stopCast()
            hideMirrorPopView()
        }
        return true
    }

    private fun hideMirrorPopView() {
        mMirrorADPop?.let {
            // The listener is cleared first, so hiding the popup from code does not trigger its
            // stop-cast or confirm follow-up.
            it.setOnDismissListener(null)
            it.dismiss()
        }
    }

    fun stopCast() {
        LeboEvent.getDefault().post(CastEvent(13))
    }

    private fun showADPopView(
        category: Int,
        activity: Activity?,
        dismissListener: PopupWindow.OnDismissListener
    ) {
        // A popup that is already showing only gets the new type and dismiss listener, so the
        // latest caller's follow-up wins.
        mMirrorADPop?.let {
            if (it.isShow) {
                it.setType(category)
                it.setOnDismissListener(dismissListener)
                return
            }
        }

        RewardVideoHelper.getInstance().pauseMirror(activity, isExpansionScreen)
        val isLandScape =
            (activity!!.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
        val mirrorADPop = MotivationalADPopupWindow(activity, category, isLandScape)
        mirrorADPop.isOutsideTouchable = true
        mirrorADPop.isFocusable = true
        mirrorADPop.isTouchable = true
        mirrorADPop.setOnDismissListener(dismissListener)
        // The popup is stored even when the activity is not alive and it is never shown.
        if (Utils.isLiving(activity)) {
            mirrorADPop.showAtLocation(
                activity.window?.decorView,
                Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
                0,
                0
            )
        }
        mMirrorADPop = mirrorADPop
    }

    override fun adGuardToBuyVip(activity: Activity?) {
        // Category 0 prompt. Its confirm dialog uses tag 1, so cancelling resumes the mirror
        // instead of stopping the cast.
        showADPopView(0, activity) {
            mHandler.post {
                if (activity != null) {
                    showConfirmCloseAd(activity, 1)
                }
            }
        }
    }

    override fun registerEventCallback(callback: (event: Int, result: Any?) -> Unit) {
        eventCallback = callback
    }

    override fun recycle(state: String?) {
        LePlayLog.i(TAG, "recycle:$state")
        hideMirrorPopView()
        RewardVideoHelper.getInstance().blockHideExpansionScreen = false
        LeboEvent.getDefault().unRegister(this)
        RewardVideoHelper.getInstance().removeVideoCallback(this)
    }

    override fun setExpansionScreen(isExpansionScreen: Boolean) {
        LePlayLog.i(TAG, "setExpansionScreen:$isExpansionScreen")
        this.isExpansionScreen = isExpansionScreen
        RewardVideoHelper.getInstance().blockHideExpansionScreen = isExpansionScreen
    }

    @LeboSubscribe
    fun updateAuth(authEvent: AuthEvent) {
        LePlayLog.i(TAG, "updateAuth,authDay:" + authEvent.authDay)
        // A negative authDay is ignored. A free-ad right resumes mirroring, and a VIP right
        // reports the remind-day value, for example authDay 3 with threshold 7 gives 3.
        if (authEvent.authDay >= 0) {
            if (MemberRightController.mInstance.hasFreeADRight()) {
                RewardVideoHelper.getInstance().resumeMirror(isExpansionScreen)
                hideMirrorPopView()
            }
            if (MemberRightController.mInstance.hasVipRight()) {
                try {
                    eventCallback.invoke(VipGuardBanner.getEVENT_AUTH_UPDATE(),
                        checkVipShowRemindDayInternal(
                            (authEvent.authDay))
                    )
                } catch (exception: Exception) {
                    LePlayLog.w(TAG, "updateAuth fail")
                }
            }
        }
    }

    /**
     * Returns remainderDay only when it is positive and no greater than the stored threshold,
     * otherwise 0. With threshold "7": 3 gives 3, 10 gives 0. An unparsable stored value leaves
     * -1, and a stored "0" fails the positive check, so both give 0.
     */
    private fun checkVipShowRemindDayInternal(remainderDay: Int): Int {
        if (remainderDay > 0) {
            var expirationClue = -1
            try {
                expirationClue = PreferenceUtils.getInstance().get(
                    "member_expiration",
                    "0"
                )!!.toInt()
            } catch (e: Exception) {
                LePlayLog.w(TAG, "类型转换异常")
            }
            LePlayLog.i(TAG, "checkVipRemindDay: $remainderDay <= $expirationClue")
            if (expirationClue > 0 && remainderDay <= expirationClue) {
                return remainderDay
            }
        }
        LePlayLog.i(TAG, "checkVipRemindDay=$remainderDay")
        return 0
    }

    override fun getReward(amount: Int) {
        // Zero or negative amounts are ignored. The free-time reply is posted as a FreeCastEvent
        // whose overLimit flag is true only when the field equals 1.
        if (amount > 0) {
            RewardVideoHelper.getInstance().resumeMirror(isExpansionScreen)
            hideMirrorPopView()
            freeCastModel.obtainFreeTime {
                val overLimit: Boolean = it.overLimit == 1
                val totaltime: Int = it.totaltime
                LeboEvent.getDefault().post(FreeCastEvent(totaltime, overLimit))
            }
        }
    }

    /**
     * Confirming plays an ad, whose reward arrives in getReward. On cancel, tag 1 resumes
     * mirroring; any other tag stops the cast and finishes the activity.
     */
    private fun showConfirmCloseAd(activity: Activity, tag: Int) {
        val confirmADPopupWindow = MotivationalADConfirmPopupWindow(activity)
        confirmADPopupWindow.setMotivationalADConfirmPopupWindowListener(object :
            MotivationalADConfirmPopupWindow.MotivationalADConfirmPopupWindowListener {
            override fun onConfirm() {
                LePlayLog.i(TAG, "onConfirm load AD")
                RewardVideoHelper.getInstance().showAd(activity)
            }

            override fun onCancel() {
                if (tag == 1) {
                    RewardVideoHelper.getInstance().resumeMirror(isExpansionScreen)
                } else {
                    stopCast()
                    activity.finish()
                }
            }
        })
        LePlayLog.i(TAG, "show confirmADPopupWindow")
        if (Utils.isLiving(activity)) {
            confirmADPopupWindow.showAtLocation(activity.window?.decorView, Gravity.CENTER, 0, 0)
        }
    }

    companion object {
        val TAG = "AccountGuardProvider"
    }
}
