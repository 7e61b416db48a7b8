/*
 * Connects the account-guard banner to reward ads, member rights and the event bus. prepare turns
 * on the reward-ad manager's expansion-screen flag and registers for AuthEvent; recycle turns the
 * flag off and unregisters. startShowMirrorADCallback stores the ad callback and activity,
 * disables reward ads and reports the countdown length. An ended countdown posts a cast event. An
 * auth update can resume mirroring when the free-ad right is present, and can report remaining VIP
 * days through the registered event callback.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.accountguard

import android.app.Activity
import com.hpplay.advertisement.RewardAdManager
import com.hpplay.common.activityevent.PageController
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.event.AuthEvent
import com.hpplay.event.CastEvent
import com.hpplay.event.LeboEvent
import com.hpplay.event.LeboSubscribe
import com.hpplay.sdk.source.common.store.Preference
import com.hpplay.ui.vipGuard.IAccountGuardProvider
import com.hpplay.ui.vipGuard.VipGuardBanner
import com.hpplay.waterrabbit.control.MemberRightController
import com.hpplay.waterrabbit.utils.PreferenceUtils
import com.bytedance.sdk.commonsdk.biz.proguard.vip.VipPaymentTrack

class AccountGuardProvider : IAccountGuardProvider {

    private lateinit var adCallback: (Int, Any?) -> Unit
    /**
     * Set by registerEventCallback. onAuthUpdate reads it inside a try, so an auth update that
     * arrives before registration lands in the catch and is only logged.
     */
    private lateinit var eventCallback: (Int, Any?) -> Unit
    private var activity: Activity? = null
    /**
     * Kept so onAuthUpdate resumes mirroring with the mode last passed to setExpansionScreen. It
     * defaults to true, which matches what prepare sets.
     */
    private var isExpansionScreen: Boolean = true

    companion object {
        val TAG: String = "AccountGuardProvider"
    }

    override fun prepare() {
        RewardAdManager.getInstance().inExpansionScreen = true
        // Registering lets the @LeboSubscribe method onAuthUpdate receive AuthEvent posts. Each
        // prepare should be paired with one recycle, which unregisters.
        LeboEvent.getDefault().register(this)
    }

    override fun recycle(state: String?) {
        LePlayLog.i(TAG, "recycle:$state")
        resetState()
        RewardAdManager.getInstance().inExpansionScreen = false
        LeboEvent.getDefault().unRegister(this)
    }

    override fun registerEventCallback(callback: (Int, Any?) -> Unit) {
        this.eventCallback = callback
    }

    override fun setExpansionScreen(isExpansionScreen: Boolean) {
        LePlayLog.i(TAG, "setExpansionScreen:$isExpansionScreen")
        this.isExpansionScreen = isExpansionScreen
        RewardAdManager.getInstance().inExpansionScreen  = isExpansionScreen
    }

    override fun startShowMirrorADCallback(
        activity: Activity?,
        callback: (Int, Any?) -> Unit
    ) {
        this.adCallback = callback
        this.activity = activity
        RewardAdManager.getInstance().enabled = false
        // 广告时长，非正数时使用默认 300
        val memberADTime = Preference.getInstance().get("key_motivational_ad_time", 300)
        // Example: a stored 120 is sent as 120, while a stored 0 or -5 is sent as 300.
        callback(VipGuardBanner.EVENT_COUNT, if (memberADTime > 0) memberADTime else 300)
    }

    override fun adGuardToBuyVip(activity: Activity?) {
        VipPaymentTrack.trackCurrentVipEntryClick()
        PageController.startCashier()
    }

    override fun onCountOver(event: Int): Boolean {
        // Both countdown kinds post the same cast event, and only the end of free time also calls
        // resetState. True is returned for every event, including unknown ones.
        if (event == VipGuardBanner.EVENT_DATA_AD_TIME) {
            postCastEvent()
        } else if (event == VipGuardBanner.EVENT_DATA_FREE_TIME) {
            postCastEvent()
            resetState()
        }
        return true
    }

    override fun checkRight(callback: (Int, Int) -> Unit) {

        MemberRightController.mInstance
            .checkMirrorRight(null) { authDay, msg ->
                callback(authDay, msg)
             }
    }

    @LeboSubscribe
    fun onAuthUpdate(authEvent: AuthEvent) {
        LePlayLog.i(TAG, "updateAuth,authDay:" + authEvent.authDay)
        // A negative authDay is only logged. The two rights are checked independently, so both
        // branches can run for the same event.
        if(authEvent.authDay >=0) {
            if (MemberRightController.mInstance.hasFreeADRight()) {
                RewardAdManager.getInstance().resumeMirror(isExpansionScreen)
                resetState()
            }
            if (MemberRightController.mInstance.hasVipRight()) {
                try {
                    eventCallback(VipGuardBanner.EVENT_AUTH_UPDATE, checkVipRemainDays(authEvent.authDay))
                } catch (e: java.lang.Exception) {
                    LePlayLog.w(TAG, "updateAuth fail")
                }
            }
        }
    }

    private fun resetState(){
    }

    /**
     * Returns remainderDay only when it is positive and no larger than a positive stored
     * member_expiration value; otherwise it returns 0. Example: 3 days with a stored "7" gives 3,
     * and 10 days with "7" gives 0. An unparsable stored value becomes -1, which also gives 0.
     */
    private fun checkVipRemainDays(remainderDay: Int): Int {
        var memberExpirationDays = 0
        if (remainderDay > 0) {
            try {
                memberExpirationDays = PreferenceUtils.getInstance()
                    .get("member_expiration", "0")!!.toInt()
            } catch (e: Exception) {
                LePlayLog.w(TAG, "类型转换异常")
                memberExpirationDays = -1
            }
            LePlayLog.i(
                TAG,
                "checkVipRemindDay: $remainderDay <= $memberExpirationDays"
            )
            if (memberExpirationDays > 0 && remainderDay <= memberExpirationDays) {
                return remainderDay
            }
        }
        LePlayLog.i(TAG, "checkVipRemindDay=$remainderDay")
        return 0
    }

    private fun postCastEvent() {
        LeboEvent.getDefault().post(CastEvent(13))
    }
}
