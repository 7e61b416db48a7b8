/*
 * Shows a countdown or a membership-expiry banner inflated from meeting_time_layout, with buttons
 * that open the cashier page. The remaining time lives only in six digit TextViews. setLimitTime
 * splits a second count into hour, minute and second digits. startCountTime shows the banner and
 * posts countDownRunnable, and each tick decrements the digits with borrow until they all wrap
 * together, which stops the countdown and calls AuthTimeViewListener.timeOver. showCountDate
 * instead shows the remaining member days when they fall within a warning threshold from
 * preferences. viewType selects the cashier contact point and buy page, and controls whether
 * meeting-card reports are sent.
 */
package com.hpplay.waterrabbit.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.hpplay.common.R
import com.hpplay.common.activityevent.PageController
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.ModuleFunHelper
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.waterrabbit.control.MeetingController
import com.hpplay.waterrabbit.control.MemberRightController
import com.hpplay.waterrabbit.helper.getMeetingId
import com.hpplay.waterrabbit.helper.getSpace_type
import com.hpplay.waterrabbit.utils.PreferenceUtils

import org.json.JSONArray
import org.json.JSONObject

/**
 * 时间计算倒计时view
 */
class LimitTimeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
    private var tv_hour_decade: TextView? = null
    private var tv_hour_unit: TextView? = null
    private var tv_min_decade: TextView? = null
    private var tv_min_unit: TextView? = null
    private var tv_sec_decade: TextView? = null
    private var tv_sec_unit: TextView? = null
    private var mRemainderDataDescTv: TextView? = null
    private var mRemainderDateTv: TextView? = null
    private var mCountTimeView: LinearLayout? = null
    private var mCountDateView: LinearLayout? = null
    /**
     * Seconds as passed to setLimitTime; only its sign is checked later, since the live countdown
     * lives in the digit views.
     */
    private var mLimitTime = 0
    private var hour_decade: Int = 0
    private var hour_unit: Int = 0
    private var min_decade: Int = 0
    private var min_unit: Int = 0
    private var sec_decade: Int = 0
    private var sec_unit: Int = 0
    /**
     * 501 is the meeting scene for isMeetingScene and selects the company buy page; setViewType
     * also changes vipContactPoint.
     */
    private var viewType = 501
    private var vipContactPoint = 5004
    private val COMPANY_VIP_BUY_PAGE = 5
    private val SVIP_BUY_PAGE = 3
    var mIsShown = false
    /**
     * Limits the entry-view report to once per time the banner becomes visible.
     */
    private var vipEntryViewed = false


    /**
     * Its handleMessage also calls countDown, but the code here drives the countdown by posting
     * countDownRunnable, not messages.
     */
    val mHandler: Handler
    private var mAuthTimeViewListener: AuthTimeViewListener? = null
    private val countDownRunnable = Runnable { countDown() }

    init {
        mHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                countDown()
            }
        }
        initView(context)
    }

    private fun initView(context: Context) {
        inflate(context, R.layout.meeting_time_layout, this)
        // During init the view has no parent, so rootView resolves to this layout that inflate
        // just filled.
        tv_hour_decade = rootView.findViewById(R.id.tv_hour_decade) as TextView?
        tv_hour_unit = rootView.findViewById(R.id.tv_hour_unit) as TextView?
        tv_min_decade = rootView.findViewById(R.id.tv_min_decade) as TextView?
        tv_min_unit = rootView.findViewById(R.id.tv_min_unit) as TextView?
        tv_sec_decade = rootView.findViewById(R.id.tv_second_decade) as TextView?
        tv_sec_unit = rootView.findViewById(R.id.tv_second_unit) as TextView?
        mCountTimeView = rootView.findViewById(R.id.count_time_ll) as LinearLayout?
        mCountDateView = rootView.findViewById(R.id.count_date_ll) as LinearLayout?
        mRemainderDateTv = rootView.findViewById(R.id.tv_remainder_date) as TextView?
        mRemainderDataDescTv = rootView.findViewById(R.id.tv_remainder_date_desc) as TextView?
        rootView.findViewById<ImageView>(R.id.go_buy_iv)!!.setOnClickListener {
            // The buy and renew buttons both take the same cashier path.
            gotoBuyPage()
        }
        rootView.findViewById<ImageView>(R.id.go_continue_fee_iv)!!.setOnClickListener {
            gotoBuyPage()
        }
        rootView.findViewById<ImageView>(R.id.close_iv)!!.setOnClickListener {
            // Unlike hidden(), this leaves mIsShown and any pending countdown untouched.
            visibility = GONE
        }
    }

    fun setAuthTimeViewListener(timeViewListener: AuthTimeViewListener?) {
        mAuthTimeViewListener = timeViewListener
    }

    fun setLimitTime(limitTime: Int) {
        // Only sets the digits; startCountTime must be called to begin ticking.
        mLimitTime = limitTime
        addTime(limitTime)
    }

    fun setViewType(type: Int) {
        viewType = type
        // Types other than 40, 502 and 503 keep the previous contact point, which starts as 5004.
        when (type) {
            40 -> {
                vipContactPoint = 4001
            }
            502 -> {
                vipContactPoint = 5007
            }
            503 -> {
                vipContactPoint = 5010
            }
        }
    }

    private fun hidden() {
        visibility = GONE
        mIsShown = false
    }

    private fun show() {
        if (visibility != VISIBLE) {
            // Reset only when the banner was not already visible, so repeated show calls report
            // once.
            vipEntryViewed = false //展示新的引流卡片，可以再上报一次卡片曝光
        }

        visibility = VISIBLE
        mIsShown = true
    }


    private fun setTime(hour: Int, min: Int, sec: Int) {
        LePlayLog.i(TAG, "setTime:" + hour + "时" + min + "分" + sec + "秒")
        // Out-of-range parts are rejected and the digits stay as they were.
        if (hour < 0 || min < 0 || min >= 60 || sec < 0 || sec >= 60) return
        var hourTemp = hour
        // Hours are capped at 99 so they fit two digits.
        if (hour >= 99) hourTemp = 99
        hour_decade = hourTemp / 10
        hour_unit = hourTemp - hour_decade * 10
        min_decade = min / 10
        min_unit = min - min_decade * 10
        sec_decade = sec / 10
        sec_unit = sec - sec_decade * 10
        timeClean()
    }

    /**
     * 将剩余的总时间，转换成时分秒
     */
    private fun addTime(time: Int) {
        // Example: 3725 gives second 5, allMin 62, min 2 and hour 1, shown as 01:02:05.
        val second = time % 60
        val allMin = time / 60
        val min = allMin % 60
        val hour = allMin / 60
        setTime(hour, min, second)
    }

    private fun timeClean() {
        tv_hour_decade?.text = hour_decade.toString()
        tv_hour_unit?.text = hour_unit.toString()
        tv_min_decade?.text = min_decade.toString()
        tv_min_unit?.text = min_unit.toString()
        tv_sec_decade?.text = sec_decade.toString()
        tv_sec_unit?.text = sec_unit.toString()
    }

    /**
     * Each tick decrements the seconds unit, and && short-circuits, so a higher digit only changes
     * when the lower one borrowed. From 01:00:00 every lower digit wraps and the hour unit drops 1
     * to 0, giving 00:59:59. At 00:00:00 all of them borrow, which ends the countdown. The hour
     * tens digit is never changed here.
     */
    private fun countDown() {
        if (isCarry4Unit(tv_sec_unit)
            && isCarry4Decade(tv_sec_decade)
            && isCarry4Unit(tv_min_unit)
            && isCarry4Decade(tv_min_decade)
            && isDay4Unit(tv_hour_unit)
        ) {
            LePlayLog.w(TAG, "时间到了")
            stopCountTime()
            mAuthTimeViewListener?.timeOver(timeOverType)
            return
        }
        // No borrow reached the hours, so the next tick is scheduled one second later.
        mHandler.postDelayed(countDownRunnable, 1000)
    }

    /**
     * 减法会进位
     */
    private fun isCarry4Unit(tv: TextView?): Boolean {
        val temporary = Integer.valueOf(tv?.text.toString())
        if (temporary - 1 < 0) {
            // Unit digits wrap to 9 and tens digits to 5, keeping minutes and seconds within 0 to
            // 59.
            tv?.text = 9.toString()
            return true
        } else {
            tv?.text = (temporary - 1).toString()
        }
        return false
    }

    /**
     * 减法会进位
     */
    private fun isCarry4Decade(tv: TextView?): Boolean {
        val temporary = Integer.valueOf(tv?.text.toString())
        if (temporary - 1 < 0) {
            tv?.text = 5.toString()
            return true
        } else {
            tv?.text = (temporary - 1).toString()
        }
        return false
    }

    /**
     * 减法会进位
     */
    private fun isDay4Unit(tv: TextView?): Boolean {
        val temporary = Integer.valueOf(tv?.text.toString())
        if (temporary - 1 < 0) {
            // The hour unit wraps to 3, and this borrow is what makes countDown finish.
            tv?.text = 3.toString()
            return true
        } else {
            tv?.text = (temporary - 1).toString()
        }
        return false
    }

    /**
     * The digits must already hold a time from setLimitTime. Both panels are hidden first, then
     * only the one that applies is shown.
     */
    fun startCountTime() {
        show()
        mCountDateView?.visibility = GONE
        mCountTimeView?.visibility = GONE
        LePlayLog.i(TAG, "startCountTime mLimitTime:$mLimitTime")
        if (mLimitTime > 0) {
            mCountTimeView?.visibility = VISIBLE
            timeOverType = TASTE_TIME_OVER
            // Removing before posting keeps repeated starts from running two ticks per second. The
            // post runs at once, so 00:01:00 shows 00:00:59 right away.
            mHandler.removeCallbacks(countDownRunnable)
            mHandler.post(countDownRunnable)
            DataReportBaseHelper.getInstance().cardPageViewEvent(
                "cast_page",
                "vip_contact_card",
                "32",
                getMeetingId(),
                getSpace_type(), viewType
            )
            reportVipEntryView()
        } else {
            // A zero or negative limit hides the view and notifies the listener immediately.
            timeOverType = TASTE_TIME_OVER
            stopCountTime()
            mAuthTimeViewListener?.timeOver(timeOverType)
        }
    }

    fun stopCountTime() {
        mHandler.removeCallbacks(countDownRunnable)
        hidden()
    }

    interface AuthTimeViewListener {
        fun timeOver(type: Int)
    }


    /**
     * 会员即将到期时显示剩余天数
     */
    fun showCountDate() {
        stopCountTime()
        // The warning threshold is stored as a string under member_expiration, with a default of
        // "0".
        val warningDay: Int? = PreferenceUtils.getInstance().get("member_expiration", "0")?.toInt()
        val remainDory = MemberRightController.mInstance.getRemainderDay()
        LePlayLog.i(TAG, "会员权益剩余：$remainDory 天,到期提醒天数: $warningDay")
        // Days from 0 up to the threshold inclusive are shown; for example, a threshold of 7 and 3
        // days left displays 3 天.
        if (remainDory >= 0 && remainDory <= warningDay!!) { //会员要到期了，需要显示到期了
            show()
            mCountTimeView?.visibility = GONE
            mCountDateView?.visibility = VISIBLE
            mRemainderDateTv?.text = remainDory.toString()
            mRemainderDataDescTv?.text = "天"
            reportVipEntryView()
        }
    }

    private fun gotoBuyPage() {
        PageController.startCashier(
            "cast_page",
            vipContactPoint, null,
            if (viewType == 501) COMPANY_VIP_BUY_PAGE else SVIP_BUY_PAGE
        )
        cardPageViewEventResult()
        reportVipEntryTap()
    }

    private fun cardPageViewEventResult() {
        val jsonArray = JSONArray()
        val jsonObject = JSONObject()
        // The page type comes from MeetingController, not viewType: in space type 4, cast types 1,
        // 6 and 8 give 502, type 3 gives 503, and anything else stays 501.
        var pageType = 501
        if (MeetingController.mInstance.spaceType == 4) {
            when (MeetingController.mInstance.getCastType()) {
                1 -> {
                    pageType = 502
                }
                3 -> {
                    pageType = 503
                }
                6, 8 -> {
                    pageType = 502
                }
            }
        }
        jsonObject.put("cast_page_type", pageType)
        jsonObject.put("card_type", "32")
        jsonArray.put(jsonObject)
        DataReportBaseHelper.getInstance().pageCardEventResult("cast_page", "vip_contact_card", jsonArray.toString())
    }

    private fun isMeetingScene() = viewType == 501

    private fun reportVipEntryView() {
        // Sent only in the meeting scene, and once per visible period.
        if (vipEntryViewed) return
        if (!isMeetingScene()) return
        vipEntryViewed = true
        ModuleFunHelper.vipEntryView("meeting_card", "yellow_toast")
    }

    private fun reportVipEntryTap() {
        if (!isMeetingScene()) return
        ModuleFunHelper.vipEntryTap("meeting_card", "yellow_toast")
    }

    companion object {
        private const val TAG = "LimitTimeView"
        const val TASTE_TIME_OVER = 0
        /**
         * It belongs to the companion object, so every LimitTimeView instance shares it; it starts
         * at -1 and startCountTime sets it to TASTE_TIME_OVER.
         */
        var timeOverType = -1
    }

}
