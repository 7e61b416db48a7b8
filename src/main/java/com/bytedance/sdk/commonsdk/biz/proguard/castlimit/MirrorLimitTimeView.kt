/*
 * Shows a countdown of the remaining free mirroring seconds and reacts to membership events that
 * stop or restart it. showLimitView loads the local or cloud limit from preferences into
 * limitTime, then startCountTime posts tickRunnable on the main-thread handler. Each countDown
 * call decrements limitTime, broadcasts the remainder as an AccountStateEvent, updates the hour,
 * minute and second texts and reschedules itself a second later. At zero it hides the view and,
 * while casting, pauses mirroring and opens the casting page. The subscribed auth, rights,
 * free-cast and share handlers either stop the count or restart it through resetStartTime, and
 * attachTo moves the inflated auth layout between containers.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.castlimit

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.sdk.commonsdk.biz.proguard.cast.FreeCastModel
import com.hpplay.advertisement.RewardAdManager
import com.hpplay.common.activityevent.PageController
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.GsonUtil
import com.hpplay.common.util.NotificationUtils
import com.hpplay.common.util.SpUtils
import com.hpplay.dongle.R
import com.hpplay.event.AuthEvent
import com.hpplay.event.FreeCastEvent
import com.hpplay.event.LeboEvent
import com.hpplay.event.LeboSubscribe
import com.hpplay.event.RightsMsgEvent
import com.hpplay.event.ShareGetFreeTimeEvent
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.helper.mirror_scene
import com.hpplay.ui.vipGuard.AccountStateEvent
import com.hpplay.ui.vipGuard.VipGuardBanner
import com.hpplay.waterrabbit.bean.MemberRightsBean
import com.hpplay.waterrabbit.control.MemberRightController
import com.hpplay.waterrabbit.helper.LimitCastHelper

/**
 * The context is cast to Activity in onTimeOver, onAuthEvent and the share handler, so it must be
 * one; construction inflates the views and registers this instance on the event bus.
 */
class MirrorLimitTimeView(val context: Context) {
    private var countTimeLayout: LinearLayout? = null

    private var hourText: TextView? = null

    private var minuteText: TextView? = null

    private var secondText: TextView? = null

    private var buyImage: ImageView? = null

    private var continueFeeText: TextView? = null

    private var authParent: ViewGroup? = null

    /**
     * 0 means local mirroring and any other value means cloud; it picks the preference key in
     * setCastType and the state set by startCountTime.
     */
    private var castType = 0

    /**
     * Set to "0" by the buy image and "1" by the continue-fee text just before the cashier opens.
     */
    private var payType = "0"

    // 倒计时时间
    private var limitTime = 0

    // 限时视图是否处于显示状态
    var limitViewShown = false

    /**
     * The one scheduled unit of work: removeCallbacks on this instance in startCountTime and
     * stopCountTime cancels the pending tick, so only one tick chain runs at a time.
     */
    private val tickRunnable = Runnable { countDown() }

    /**
     * Any message sent here also runs countDown, but this class schedules only tickRunnable.
     */
    val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            countDown()
        }
    }

    init {
        initViews(context)
    }

    /**
     * The view is hidden even when nothing is casting; pausing, the page jump and the overflow
     * notification happen only while casting continues.
     */
    private fun onTimeOver() {
        hideLimitView("timeOver")
        LePlayLog.online(TAG, "mirror_event:mirror time over")
        if (!SDKManager.getInstance().isCastScreening(TAG)) {
            LePlayLog.i(TAG, "timeOver,but not mirroring")
            return
        }
        RewardAdManager.getInstance().pauseMirror(context as Activity, false)
        LePlayLog.online(TAG, "jumpScreenPage++++++")
        PageController.gotoCastingPage(false, true)
        NotificationUtils.onTimerOverflow(context, "NOTIFICATION_MIRROR")
    }

    private fun updateAuthView(vipAuthDate: Int) {
        LePlayLog.online(TAG, "updateAuthView:$vipAuthDate")
        if (vipAuthDate > 0) {
            stopCountTime()
            hideLimitView("updateAuthView")
        }
    }

    /**
     * The decrement happens inside the log call before the check, so with limitTime 3 the ticks
     * show 2, then 1, and the third tick ends the count.
     */
    private fun countDown() {
        LePlayLog.i(TAG, "镜像倒计时:" + --limitTime)
        if (limitTime <= 0) {
            LePlayLog.online(TAG, "镜像倒计时结束")
            LeboEvent.getDefault()
                .post(
                    AccountStateEvent(
                        VipGuardBanner.EVENT_DATA_FREE_TIME, 0L
                    )
                )
            // onTimeOver runs first; stopCountTime then zeroes limitTime, and no further tick was
            // posted on this branch.
            onTimeOver()
            stopCountTime()
        } else {
            LeboEvent.getDefault()
                .post(
                    AccountStateEvent(
                        VipGuardBanner.EVENT_DATA_FREE_TIME, limitTime.toLong()
                    )
                )
            // 时间
            val hour = limitTime / 3600
            // For 3725 seconds: hour 1, minute 125 / 60 = 2, second 5, displayed as "01", "02",
            // "05"; more than 99 hours prints three digits.
            val minute = limitTime % 3600 / 60
            val second = limitTime % 60

            if (null != hourText) {
                hourText!!.text = String.format("%02d", hour)
            }

            if (null != minuteText) {
                minuteText!!.text = String.format("%02d", minute)
            }

            if (null != secondText) {
                secondText!!.text = String.format("%02d", second)
            }
            // The chain keeps going until limitTime reaches zero or stopCountTime removes the
            // pending tick.
            handler.postDelayed(tickRunnable, 1000)
        }
    }

    /**
     * For 125000 ms: 125 s, sec = 2, min = 0, result "02:05"; for 3725000 ms: sec = 62 % 60 = 2,
     * min = 1, result "1:02:05".
     */
    private fun formatTime(millSecond: Long): String? {
        var millSecond = millSecond
        var time: String? = ""
        millSecond = millSecond / 1000
        val second: Long = 60
        val sec = millSecond / second % second
        val min = millSecond / second / second
        if (min > 0) {
            time = "$min:"
        }
        time += if (sec < 10) {
            "0$sec:"
        } else {
            "$sec:"
        }
        millSecond %= second
        if (millSecond < 10) {
            time += "0$millSecond"
        } else {
            time += millSecond.toString() + ""
        }
        return time
    }

    /**
     * Maps mirror_scene 4 to 8002, 5 to 6002 and anything else to 3002 for the cashier.
     */
    private fun resolveMirrorScene(): Int {
        return when (mirror_scene) {
            4 -> 8002
            5 -> 6002
            else -> 3002
        }
    }

    private fun openCashier() {
        PageController.startCashier("cast_page", resolveMirrorScene())
    }

    /**
     * Inflated with a null root, so the layout starts detached; authParent is then pulled out of
     * its parent because Android refuses to add a view that still has a parent, which attachTo
     * needs.
     */
    private fun initViews(context: Context) {
        val v = View.inflate(context, R.layout.space_time_layout, null)
        hourText = v.findViewById(R.id.tvHour)
        minuteText = v.findViewById(R.id.tvMin)
        secondText = v.findViewById(R.id.tvSecond)
        countTimeLayout = v.findViewById(R.id.count_time_ll)
        authParent = v.findViewById(R.id.auth_parent)
        LeboEvent.getDefault().register(this)
        buyImage = v.findViewById(R.id.go_buy_iv)
        buyImage?.setOnClickListener { view: View ->
            payType = "0"
            openCashier()
        }
        continueFeeText = v.findViewById(R.id.go_continue_fee_tv)
        continueFeeText?.setOnClickListener { view: View ->
            payType = "1"
            openCashier()
        }
        val p = authParent?.parent
        val parent = if (p is ViewGroup) p else null
        parent?.removeView(authParent)
    }

    /**
     * Stopping first cancels any pending tick, so the new time starts a fresh chain instead of a
     * second one.
     */
    private fun resetStartTime(time: Int) {
        LePlayLog.i(TAG, "resetStartTime:$time")
        stopCountTime()
        limitTime = time
        startCountTime()
    }

    /**
     * Only loads limitTime and sets the flag onFreeCastEvent checks; counting does not begin until
     * startCountTime is called.
     */
    fun showLimitView() {
        LePlayLog.online(TAG, "showLimitView")
        if (SDKManager.getInstance().isCloudMirror) {
            setCastType(1)
        } else {
            setCastType(0)
        }
        limitViewShown = true
    }

    /**
     * The layout is hidden first, so with limitTime 0 it stays hidden and nothing is scheduled.
     * The first tick is posted without delay and decrements at once. state is shared by all
     * instances.
     */
    fun startCountTime() {
        LePlayLog.i(TAG, "startCountTime,limitTime:$limitTime")
        countTimeLayout?.visibility = View.GONE
        if (limitTime > 0) {
            MemberRightController.mInstance.syncExtraTimeToTv(limitTime)
            countTimeLayout?.visibility = View.VISIBLE
            LePlayLog.i(TAG, "限制时长：" + limitTime + " 秒")
            state = if (castType == 0) STATE_LOCAL else STATE_CLOUD
            handler.removeCallbacks(tickRunnable)
            handler.post(tickRunnable)
            DataReportBaseHelper.getInstance().cardPageViewEvent("cast_page", "cast_card", "32", null, null, null)
        }
    }

    /**
     * Zeroing limitTime means a later startCountTime does nothing until setCastType or
     * resetStartTime loads a new value; the layout is not hidden here.
     */
    fun stopCountTime() {
        limitTime = 0
        LePlayLog.i(TAG, "stopCountTime")
        handler.removeCallbacks(tickRunnable)
    }

    /**
     * A null container detaches the auth layout, the same container is a no-op, and any other
     * container receives it after it leaves its old parent.
     */
    fun attachTo(container: ViewGroup?) {
        authParent ?: return
        val oldParent = authParent!!.parent as? ViewGroup
        if (container == null) {
            oldParent?.removeView(authParent)
        } else if (oldParent != container) {
            if (oldParent != null) {
                oldParent.removeView(authParent)
            }
            container.addView(authParent)
        }
    }

    /**
     * Missing preference keys give 0, which keeps startCountTime from counting.
     */
    fun setCastType(castType: Int) {
        this.castType = castType
        if (castType == 0) {
            limitTime = SpUtils.getInt("local_mirror_limit_time", 0)
        } else {
            limitTime = SpUtils.getInt("cloud_mirror_limit_time", 0)
        }
    }

    /**
     * Needs authDay ≥ 0 and a VIP right; the count stops only for authDay > 0, but the popup is
     * dismissed and mirroring resumes for 0 too.
     */
    @LeboSubscribe
    fun onAuthEvent(authEvent: AuthEvent) {
        LePlayLog.i(TAG, "updateAuth day=" + authEvent.authDay)
        if (authEvent.authDay >= 0) {
            if (MemberRightController.mInstance.hasVipRight()) {
                updateAuthView(authEvent.authDay)
                LimitCastHelper.getInstance().disMissBuyMeetingRightsPopupWindow(context as Activity)
                RewardAdManager.getInstance().resumeMirror(false)
            } else {
                LePlayLog.i(TAG, "update Auth: no right")
            }
        }
    }

    /**
     * Only hides the layout; ticks keep running and updating texts unless stopCountTime is called
     * too.
     */
    fun hideLimitView(from: String) {
        LePlayLog.online(TAG, "hiddenLimitView:$from")
        countTimeLayout?.visibility = View.GONE
        limitViewShown = false
    }

    /**
     * Only passtype 301 is parsed; parse or callback exceptions are caught and logged. Error code
     * 2 resumes mirroring, stops the count and hides the view.
     */
    @LeboSubscribe
    fun onRightsMsgEvent(event: RightsMsgEvent) { // 权益响应
        LePlayLog.i(TAG, "tv response rights:" + event.msg)
        try {
            if (event.passtype == 301) { // 镜像类型
                val memberRightsBean = GsonUtil.fromJson(event.msg.toString(), MemberRightsBean::class.java)
                MemberRightController.mInstance.checkMirrorRight(
                    SDKManager.getInstance().isCloudMirror,
                    memberRightsBean
                ) { errorCode: Int, time: Int? ->
                    if (errorCode == 2) { // 镜像时长
                        LePlayLog.i(TAG, "mirror limit time:$time")
                        RewardAdManager.getInstance().resumeMirror(false)
                        stopCountTime()
                        hideLimitView("tv sync rights")
                    }
                }
            }
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    /**
     * Acts only while the view is shown and the new time is positive; overLimit is only logged.
     */
    @LeboSubscribe
    fun onFreeCastEvent(event: FreeCastEvent) {
        LePlayLog.i(TAG, "onFreeCastEvent:over limit:" + event.overLimit + ",time:" + event.time)
        if (limitViewShown) {
            if (event.time > 0) {
                resetStartTime(event.time)
            }
        }
    }

    /**
     * The count restarts only when the fetched time exceeds the remaining one and there is no VIP
     * right; a VIP user returns early and skips the dismissal and resume.
     */
    @LeboSubscribe
    fun onShareGetFreeTimeEvent(event: ShareGetFreeTimeEvent) {
        LePlayLog.i(TAG, "onShareGetFreeTimeEvent")
        val model = FreeCastModel()
        model.fetchFreeTime { baseData ->
            if (limitTime < baseData.time) {
                if (MemberRightController.mInstance.hasVipRight()) {
                    LePlayLog.i(TAG, "has vip rights,not reset")
                    return@fetchFreeTime
                }
                resetStartTime(baseData.time)
            }
            LimitCastHelper.getInstance().disMissBuyMeetingRightsPopupWindow(context as Activity)
            RewardAdManager.getInstance().resumeMirror(false)
        }
    }

    companion object {
        private const val TAG = "MirrorLimitTimeView"

        const val STATE_IDLE = 0
        const val STATE_LOCAL = 1
        const val STATE_CLOUD = 2
        const val STATE_PAUSED = 3
        const val STATE_FINISHED = 4

        /**
         * Starts at -1 and is set here only to STATE_LOCAL or STATE_CLOUD.
         */
        var state = -1
    }
}
