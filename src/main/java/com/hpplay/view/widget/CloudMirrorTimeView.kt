/*
 * Shows a cloud-mirror membership status panel: either the days left before the VIP right expires,
 * or an HH:MM:SS countdown of free or trial minutes read from SpUtils. showCountTime picks the
 * mode and seeds the digits through addTime, setTime and timeClean. startCountTime then runs a
 * java.util.Timer whose task posts to mHandler on the main looper, and countDown decrements the
 * six digit TextViews in place each second. While the clock runs, the TextViews hold the current
 * time, not the int fields. The shared companion field timeOverType records the active mode; it is
 * passed to the listener when the countdown ends and decides the tab that gotoBuyPage opens.
 */
package com.hpplay.view.widget

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.sdk.commonsdk.biz.proguard.login2.AppSession
import com.hpplay.arouter.ARouterUtils
import com.hpplay.common.AppUrl
import com.hpplay.common.R
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.ChannelUtil
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.Utils
import com.hpplay.helper.UserAuthHelper
import java.util.Timer
import java.util.TimerTask

class CloudMirrorTimeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var mCountTimeView: LinearLayout? = null
    private var mCountDateView: LinearLayout? = null
    private var mRemainderDateTv: TextView? = null
    private var mRemainderDataDescTv: TextView? = null

    private var tv_hour_decade: TextView? = null //  小时 十位
    private var tv_hour_unit: TextView? = null   //  小时 个位
    private var tv_min_decade: TextView? = null  //    分 十位
    private var tv_min_unit: TextView? = null    //    分 个位
    private var tv_sec_decade: TextView? = null  //    秒 十位
    private var tv_sec_unit: TextView? = null    //    秒 个位

    /**
     * Digit values are computed once by setTime and copied into the TextViews by timeClean;
     * countDown never updates them.
     */
    private var sec_unit: Int = 0
    private var sec_decade: Int = 0
    private var min_unit: Int = 0
    private var min_decade: Int = 0
    private var hour_unit: Int = 0
    private var hour_decade: Int = 0

    private var mTimer: Timer? = null

    /**
     * Property initializers and init blocks run in declaration order, so the view fields above are
     * set to null before initView fills them. A view field declared below this block would have
     * its initializer overwrite what initView found.
     */
    init {
        initView(context)
    }


    private fun initView(context: Context) {
        inflate(context, R.layout.cloud_mirror_time_layout, this)
        tv_hour_decade = rootView.findViewById<TextView>(R.id.tv_hour_decade) as TextView
        tv_hour_unit = rootView.findViewById<TextView>(R.id.tv_hour_unit) as TextView
        tv_min_decade = rootView.findViewById<TextView>(R.id.tv_min_decade) as TextView
        tv_min_unit = rootView.findViewById<TextView>(R.id.tv_min_unit) as TextView
        tv_sec_decade = rootView.findViewById<TextView>(R.id.tv_second_decade) as TextView
        tv_sec_unit = rootView.findViewById<TextView>(R.id.tv_second_unit) as TextView
        mCountTimeView = rootView.findViewById(R.id.count_time_ll)
        mCountDateView = rootView.findViewById(R.id.count_date_ll)
        mRemainderDateTv = rootView.findViewById(R.id.tv_remainder_date)
        mRemainderDataDescTv = rootView.findViewById(R.id.tv_remainder_date_desc)
        // Both purchase buttons open the same page; the tab chosen there depends on timeOverType
        // at click time.
        rootView.findViewById<TextView>(R.id.go_buy_tv)!!.setOnClickListener {
            gotoBuyPage()
        }
        rootView.findViewById<TextView>(R.id.go_continue_fee_tv)!!.setOnClickListener {
            gotoBuyPage()
        }
    }


    /**
     * Splits a total of seconds into clock fields; e.g. 5400 gives second 0, sumMinute 90, minute
     * 30 and hour 1, shown as 01:30:00. Hours wrap modulo 24, so 25 hours shows 01:00:00. This is
     * skipped while a countdown runs, so a repeated showCountTime does not reset the digits
     * mid-count.
     */
    private fun addTime(sumSecond: Int) {
        if (isStartCountTime) {
            return
        }
        val second = sumSecond % 60
        val sumMinute = sumSecond / 60
        val minute = sumMinute % 60
        val sumHour = sumMinute / 60
        val hour = sumHour % 24
        setTime(hour, minute, second)
    }

    private var isStartCountTime = false //是否开启了倒计时

    private fun setTime(hour: Int, min: Int, sec: Int) {
        LePlayLog.i(TAG, "setTime:$hour" + "时" + min + "分" + sec + "秒")
        // Out-of-range fields leave the current digits untouched.
        if (hour >= 24 || min >= 60 || sec >= 60 || hour < 0 || min < 0 || sec < 0) {
            return
        }
        // Each field is split into tens and units, e.g. min 37 gives min_decade 3 and min_unit 7.
        hour_decade = hour / 10
        hour_unit = hour - hour_decade * 10
        min_decade = min / 10
        min_unit = min - min_decade * 10
        sec_decade = sec / 10
        sec_unit = sec - sec_decade * 10
        timeClean()
    }

    /**
     * Decrements a units digit held as text and reports a borrow: 0 wraps to 9 and returns true,
     * and any other digit just drops by one. The text must parse as an integer or toInt throws.
     */
    private fun isCarry4Unit(tvUnit: TextView?): Boolean {
        val tempValue = java.lang.String.valueOf(tvUnit?.text).toInt()
        var tempView = tempValue - 1
        return if (tempView < 0) {
            tempView = 9
            tvUnit?.text = java.lang.String.valueOf(tempView)
            true
        } else {
            tvUnit?.text = java.lang.String.valueOf(tempView)
            false
        }
    }

    /**
     * Same as isCarry4Unit, but for the tens digit of minutes or seconds, which wraps from 0 to 5.
     */
    private fun isCarry4Decade(tvDecade: TextView?): Boolean {
        val tempValue = java.lang.String.valueOf(tvDecade?.text).toInt()
        var tempView = tempValue - 1
        return if (tempView < 0) {
            tempView = 5
            tvDecade?.text = java.lang.String.valueOf(tempView)
            true
        } else {
            tvDecade?.text = java.lang.String.valueOf(tempView)
            false
        }
    }

    /**
     * Decrement for the hour units digit, which wraps from 0 to 3 when it borrows.
     */
    private fun isDay4Unit(tvDay: TextView?): Boolean {
        val tempValue = java.lang.String.valueOf(tvDay?.text).toInt()
        var tempView = tempValue - 1
        return if (tempView < 0) {
            tempView = 3
            tvDay?.text = java.lang.String.valueOf(tempView)
            true
        } else {
            tvDay?.text = java.lang.String.valueOf(tempView)
            false
        }
    }

    /**
     * Bound to the main looper, so the Timer thread's once-per-second message runs countDown on
     * the UI thread, where the TextViews may be changed. The message content is ignored.
     */
    val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            countDown()
        }
    }

    /**
     * The && chain short-circuits, so each digit is decremented only when the digit below it
     * borrowed. From 01:00:00, the seconds units go 0→9, seconds tens 0→5, minutes units 0→9 and
     * minutes tens 0→5, all borrowing; the hour units go 1→0 without a borrow, giving 00:59:59.
     * The count ends only when the hour units digit itself borrows. Then the timer is stopped and
     * the listener is told which time ran out.
     */
    private fun countDown() {
        // 低位借位时才递减高位
        if (isCarry4Unit(tv_sec_unit) && isCarry4Decade(tv_sec_decade) && isCarry4Unit(tv_min_unit)
            && isCarry4Decade(tv_min_decade) && isDay4Unit(tv_hour_unit)
        ) {
            LePlayLog.w(TAG, "时间到了")
            stopCountTime()
            mCloudMirrorTimeViewListener?.timeOver(timeOverType)
        }
    }

    /**
     * Builds the H5 member-purchase URL from the app key, the stored token (sent as both token and
     * session), uid and hid, then routes to the member activity.
     */
    private fun gotoBuyPage() {
        val bundle = Bundle()
        val memberCenterUrl = (AppUrl.H5_MEMBER_BUY
                + "?appid=" + ChannelUtil.APP_KEY
                + "&token=" + SpUtils.getString("token", "")
                + "&uid=" + AppSession.getInstance().uid
                + "&session=" + SpUtils.getString("token", "")
                + "&hid=" + AppSession.getInstance().hid
                + "&isNative=" + 1
                + "&lebotype=" + "lborderpay")
        LePlayLog.i(TAG, "member center url=" + AppUrl.H5_MEMBER_BUY)
        bundle.putString("h5url", memberCenterUrl)
        bundle.putString("h5title", Utils.getContext().resources.getString(R.string.member_center))
        bundle.putString("actionSourceType", "1")
        bundle.putString("pageId", "homepage")
        // Maps timeOverType to a loginTab value; when no mode has been set (-1), the bundle
        // carries no loginTab.
        when (timeOverType) {
            VIP_AUTH_YJX_INVALID -> {
                bundle.putString("loginTab", "0")
            }

            FREE_TIME_OVER -> {
                bundle.putString("loginTab", "2")
            }

            TASTE_TIME_OVER -> {
                bundle.putString("loginTab", "1")
            }
        }
        ARouterUtils.navigation("/app/MemberActivity", bundle)
    }

    /**
     * Pushes the digit fields into the TextViews, which countDown then reads and counts down from.
     */
    private fun timeClean() {
        tv_hour_decade?.text = java.lang.String.valueOf(hour_decade)
        tv_hour_unit?.text = java.lang.String.valueOf(hour_unit)
        tv_min_decade?.text = java.lang.String.valueOf(min_decade)
        tv_min_unit?.text = java.lang.String.valueOf(min_unit)
        tv_sec_decade?.text = java.lang.String.valueOf(sec_decade)
        tv_sec_unit?.text = java.lang.String.valueOf(sec_unit)
    }

    var isClosed = false

    private var mCloudMirrorTimeViewListener: CloudMirrorTimeViewListener? = null

    fun setCloudMirrorTimeViewListenerr(listener: CloudMirrorTimeViewListener?) {
        this.mCloudMirrorTimeViewListener = listener
    }


    /**
     * Decides which panel to show and returns true only if one is visible. Both panels are hidden
     * first, so every false return leaves neither panel shown. Special or enterprise-cloud auth
     * shows nothing. Otherwise a stored VIP day count shows the days panel, but only within
     * memberExpiration days; its default of -1 means there is no count. Failing that, free minutes
     * and then trial minutes start the clock.
     */
    fun showCountTime(): Boolean {
        mCountDateView?.visibility = View.GONE
        mCountTimeView?.visibility = View.GONE
        if (UserAuthHelper.getInstance().specialAuth()) {
            return false
        }
        if (UserAuthHelper.getInstance().enterpriseCloudAuth()) {
            return false
        }
        val vipAuthTime = SpUtils.getInt("cloud_mirror_vip_auth_time", -1)
        // memberExpiration must hold an integer string, or parseInt throws NumberFormatException.
        val remindTime = Integer.parseInt(memberExpiration)
        LePlayLog.i(TAG, "会员权益剩余：$vipAuthTime" + " 天,到期提醒天数: " + remindTime)
        if (vipAuthTime >= 0) {//云镜像功权限时长（天）
            // E.g. 3 days left with a reminder window of 7 shows "3" with the days-left text,
            // while 10 days left returns false. A count of 0 shows the today text.
            if (vipAuthTime <= remindTime) {
                mCountDateView?.visibility = View.VISIBLE
                if (vipAuthTime == 0) {
                    mRemainderDateTv?.text = Utils.getContext().getString(R.string.today)
                    mRemainderDataDescTv?.text = "到期"
                } else {
                    mRemainderDateTv?.text = "$vipAuthTime"
                    mRemainderDataDescTv?.text = "天后到期"
                }
                timeOverType = VIP_AUTH_YJX_INVALID
                // Any running countdown is stopped because the days panel replaces it.
                stopCountTime()
            } else {
                return false
            }
            return true
        }
        // 赠送时长
        val freeTime = SpUtils.getInt("cloud_mirror_free_time", 0)
        LePlayLog.i(TAG, "赠送剩余时长：$freeTime")
        if (freeTime > 0) {
            mCountTimeView?.visibility = View.VISIBLE
            timeOverType = FREE_TIME_OVER
            // Free time is stored in minutes, so it is converted to seconds here; trial time is
            // converted when it is read below.
            addTime(freeTime * 60)
            startCountTime()
            return true
        }

        // 体验时长
        val tasteTime = SpUtils.getInt("cloud_mirror_taste_time", 0) * 60
        if (tasteTime > 0) {
            mCountTimeView?.visibility = View.VISIBLE
            LePlayLog.i(TAG, "体验时长：$tasteTime" + " 秒")
            timeOverType = TASTE_TIME_OVER
            addTime(tasteTime)
            startCountTime()
            return true
        }
        return false
    }


    /**
     * The timer starts with a delay of 0 and a 1000 ms period, so the first second is taken off at
     * once. The flag is set even if a timer already exists, and no second timer is created until
     * stopCountTime clears this one.
     */
    fun startCountTime() {
        isStartCountTime = true
        if (mTimer == null) {
            mTimer = Timer()
            mTimer?.schedule(object : TimerTask() {
                override fun run() {
                    mHandler.sendEmptyMessage(0)
                }
            }, 0, 1000)
        }
    }


    fun stopCountTime() {
        // A cancelled java.util.Timer cannot schedule again, so it is dropped and startCountTime
        // builds a new one.
        if (mTimer != null) {
            mTimer?.cancel()
            mTimer = null
        }
        isStartCountTime = false
    }

    companion object {
        private const val TAG = "CloudMirrorTimeView"

        /**
         * Companion fields are shared by every instance. memberExpiration is the reminder window
         * in days, held as a string and parsed on each use. timeOverType records the active mode
         * for the listener and the purchase page.
         */
        var memberExpiration: String = "0" // 会员到期
        var timeOverType = -1
        const val VIP_AUTH_YJX_INVALID = 2
        const val FREE_TIME_OVER = 3
        const val TASTE_TIME_OVER = 4
    }

    /**
     * Refreshes the days panel after the VIP day count changes. A negative count changes nothing.
     * Otherwise the countdown is stopped and hidden, and a count beyond the reminder window hides
     * the whole view, where showCountTime only returns false.
     */
    fun updateAuthView(vipAuthDate: Int) {
        val remindTime = Integer.parseInt(memberExpiration)
        LePlayLog.i(TAG, "updateAuthView 会员云镜像权益剩余：$vipAuthDate" + " 天,到期提醒天数: " + remindTime)
        if (vipAuthDate >= 0) {
            mCountTimeView?.visibility = View.GONE
            stopCountTime()
            if (vipAuthDate <= remindTime) {
                mCountDateView?.visibility = View.VISIBLE
                if (vipAuthDate == 0) {
                    mRemainderDateTv?.text = Utils.getContext().getString(R.string.today)
                    mRemainderDataDescTv?.text = "到期"
                } else {
                    mRemainderDateTv?.text = "$vipAuthDate"
                    mRemainderDataDescTv?.text = "天后到期"
                }
                timeOverType = VIP_AUTH_YJX_INVALID
            } else {
                this.visibility = GONE
            }
        }
    }


    /**
     * Called on the main thread with timeOverType when the countdown reaches its end.
     */
    interface CloudMirrorTimeViewListener {
        fun timeOver(type: Int)
    }


}
