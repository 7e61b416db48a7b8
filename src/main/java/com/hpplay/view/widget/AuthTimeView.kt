/*
 * A card that shows either the days left on a membership or a per-second countdown of free or
 * trial time, chosen by showCountTime from values read through SpUtils. The running count lives in
 * six digit TextViews: addTime and setTime write the starting digits, startCountTime starts a
 * Timer whose task posts to a main-thread Handler, and countDown decrements the digits with
 * borrowing until the hour unit underflows, then stops the timer and passes timeOverType to the
 * listener. timeOverType also picks the tab opened by the buy buttons, and like memberExpiration
 * it sits in the companion, so all instances share it.
 */
package com.hpplay.view.widget

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.widget.ImageView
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

/**
 *  签约用户卡片
 */
class AuthTimeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "AuthTimeView"
        const val CAST_TYPE_CLOUD_MIRROR = 0//云镜像
        const val CAST_TYPE_WR = 1  //无线

        /**
         * Set by showCountTime and updateAuthView, read by the timeOver callback and by
         * gotoBuyPage; with -1 no loginTab is sent.
         */
        var timeOverType = -1//计时器 过期类型
        const val VIP_AUTH_YJX_INVALID = 2  //会员权益过期
        const val FREE_TIME_OVER = 3    //赠送时长过期
        const val TASTE_TIME_OVER = 4   //体验时长过期
        /**
         * Parsed with Integer.parseInt wherever used, so it must hold a decimal integer or those
         * calls throw NumberFormatException.
         */
        var memberExpiration = "0"  //会员到期后提醒用户天数标准
    }

    /**
     * Starting digits from the last valid setTime; countDown reads and writes the TextViews, not
     * these fields.
     */
    private var hour_decade = 0
    private var hour_unit = 0
    private var min_decade = 0
    private var min_unit = 0
    private var sec_decade = 0
    private var sec_unit = 0

    private var tv_hour_decade: TextView? = null
    private var tv_hour_unit: TextView? = null
    private var tv_min_decade: TextView? = null
    private var tv_min_unit: TextView? = null
    private var tv_sec_decade: TextView? = null
    private var tv_sec_unit: TextView? = null

    private var mCountTimeView: LinearLayout? = null
    private var mCountDateView: LinearLayout? = null
    private var mRemainderDateTv: TextView? = null
    private var mRemainderDataDescTv: TextView? = null
    private var mAuthTimeViewListener: AuthTimeViewListener? = null
    private var isStartCountTime = false  //是否开始了计时

    /**
     * Selects which SpUtils keys showCountTime reads and whether the auth checks and free time
     * apply.
     */
    private var mCastType = CAST_TYPE_CLOUD_MIRROR    //云镜像

    /**
     * Read once at construction; for wireless casting it is used as seconds, while the cloud
     * mirror trial value is minutes multiplied by 60.
     */
    private var mTasteTime = SpUtils.getInt("wr_taste_time", -1)    //体验时长
    var isClosed = false

    init {
        initView(context)
    }

    /**
     * Bound to the main looper so countDown changes the TextViews on the UI thread, although the
     * Timer ticks on its own thread.
     */
    val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            countDown()
        }
    }

    private var mTimer: Timer? = null

    /**
     * Ignored while a countdown runs, so a repeated showCountTime keeps the current digits. Hours
     * wrap at 24: 3725 s gives 1:02:05 and 90000 s gives 1:00:00.
     */
    private fun addTime(sumSecond: Int) {
        if (isStartCountTime) {
            return
        }
        val sec = sumSecond % 60
        val sumMinute = sumSecond / 60
        val min = sumMinute % 60
        val sumHour = sumMinute / 60
        val hour = sumHour % 24
        setTime(hour, min, sec)
    }

    /* 向下移动  用于计时 */
    private fun countDown() {
        // Each digit is decremented only when the one below it wrapped. From 00:00:00 the seconds
        // become 59, the minutes 59 and the hour unit 3, which sets hourOver, so timeOver fires on
        // the tick after zero is shown; the hour tens digit is never changed here.
        var hourOver = false
        var minOver = false
        var secOver = false
        //秒个位
        secOver = isCarry4Unit(tv_sec_unit)
        if (secOver) {
            //秒 十
            secOver = isCarry4Decade(tv_sec_decade)
            if (secOver) {
                //分个位
                minOver = isCarry4Unit(tv_min_unit)
                if (minOver) {
                    //分 十
                    minOver = isCarry4Decade(tv_min_decade)
                    if (minOver) {
                        //时钟位
                        hourOver = isDay4Unit(tv_hour_unit)
                    }
                }
            }
        }

        if (hourOver) { //全0 了
            LePlayLog.w(TAG, "时间到了")
            stopCountTime()
            if (mAuthTimeViewListener != null) {
                mAuthTimeViewListener!!.timeOver(timeOverType)
            }
        }
    }

    /**
     * Both token and session carry the same stored token; only the base URL is logged.
     */
    private fun gotoBuyPage() {
        val bundle = Bundle()
        var h5url = AppUrl.H5_MEMBER_BUY + "?appid=" + ChannelUtil.APP_KEY +
                "&token=" + SpUtils.getString("token", "") +
                "&uid=" + AppSession.getInstance().uid +
                "&session=" + SpUtils.getString(
            "token",
            ""
        ) + "&hid=" + AppSession.getInstance().hid +
                "&isNative=" + 1 + "&lebotype=lborderpay"
        LePlayLog.i(TAG, "member center url=" + AppUrl.H5_MEMBER_BUY)
        bundle.putString("h5url", h5url)
        bundle.putString("h5title", Utils.getContext().resources.getString(R.string.member_center))
        bundle.putString("actionSourceType", "1")   //入口的位置
        // With -1 or any other value the loginTab key is left out.
        when (timeOverType) {
            VIP_AUTH_YJX_INVALID -> bundle.putString("loginTab", "0")   //跳会员
            FREE_TIME_OVER -> bundle.putString("loginTab", "2")         //跳无线,赠送
            TASTE_TIME_OVER -> bundle.putString("loginTab", "1")        //跳无线,体验
        }
        ARouterUtils.navigation("/app/MemberActivity", bundle)
    }

    private fun initView(context: Context) {
        // Inflates into this view; before attachment rootView is this view itself, so the lookups
        // search the inflated layout.
        inflate(context, R.layout.meeting_time_layout, this)
        tv_hour_decade = rootView.findViewById<TextView>(R.id.tv_hour_decade)
        tv_hour_unit = rootView.findViewById<TextView>(R.id.tv_hour_unit)
        tv_min_decade = rootView.findViewById<TextView>(R.id.tv_min_decade)
        tv_min_unit = rootView.findViewById<TextView>(R.id.tv_min_unit)
        tv_sec_decade = rootView.findViewById<TextView>(R.id.tv_second_decade)
        tv_sec_unit = rootView.findViewById<TextView>(R.id.tv_second_unit)
        mCountTimeView = rootView.findViewById(R.id.count_time_ll)
        mCountDateView = rootView.findViewById(R.id.count_date_ll)
        mRemainderDateTv = rootView.findViewById(R.id.tv_remainder_date)
        mRemainderDataDescTv = rootView.findViewById(R.id.tv_remainder_date_desc)

        val buyIv = rootView.findViewById<ImageView>(R.id.go_buy_iv)
        // The !! throws if the layout lacks this id.
        buyIv!!.setOnClickListener {
            gotoBuyPage()
        }
        val feeIv = rootView.findViewById<ImageView>(R.id.go_continue_fee_iv)
        feeIv!!.setOnClickListener {
            gotoBuyPage()
        }
        val closeIv = rootView.findViewById<ImageView>(R.id.close_iv)
        closeIv!!.setOnClickListener {
            visibility = GONE
            isClosed = true
        }

    }

    /**
     * true:进位成功 否则不进位
     */
    private fun isCarry4Decade(tv: TextView?): Boolean {
        // The text must be a decimal integer, or valueOf throws NumberFormatException; tens digits
        // wrap from 0 to 5 and report a borrow.
        var num = Integer.valueOf(tv?.text.toString()) - 1
        return if (num < 0) {
            num = 5
            tv?.text = "$num"
            true
        } else {
            tv?.text = "$num"
            false
        }
    }

    /**
     * true:进位成功 否则不进位
     */
    private fun isCarry4Unit(tv: TextView?): Boolean {
        // Units wrap from 0 to 9 and report a borrow to the next digit.
        var num = Integer.valueOf(tv?.text.toString()) - 1
        return if (num < 0) {
            num = 9
            tv?.text = "$num"
            true
        } else {
            tv?.text = "$num"
            false
        }
    }

    private fun isDay4Unit(tv: TextView?): Boolean {
        // The hour unit wraps from 0 to 3 and reports that the countdown has run out.
        var num = Integer.valueOf(tv?.text.toString()) - 1
        return if (num < 0) {
            num = 3
            tv?.text = "$num"
            true
        } else {
            tv?.text = "$num"
            false
        }
    }

    private fun setTime(hour: Int, min: Int, sec: Int) {
        LePlayLog.i(TAG, "setTime:" + hour + "时" + min + "分" + sec + "秒")
        // Out-of-range parts leave the shown digits unchanged, e.g. setTime(0, 60, 0) only logs.
        if (hour >= 24 || min >= 60 || sec >= 60) {
            return
        }
        if (hour < 0 || min < 0 || sec < 0) {
            return
        }
        // Splits each part into tens and units, e.g. 17 gives 1 and 7.
        hour_decade = hour / 10
        hour_unit = hour - hour_decade * 10
        min_decade = min / 10
        min_unit = min - min_decade * 10
        sec_decade = sec / 10
        sec_unit = sec - sec_decade * 10
        timeClean()
    }

    private fun timeClean() {
        if (tv_hour_decade != null) {
            tv_hour_decade!!.text = "$hour_decade"
        }
        if (tv_hour_unit != null) {
            tv_hour_unit!!.text = "$hour_unit"
        }
        if (tv_min_decade != null) {
            tv_min_decade!!.text = "$min_decade"
        }
        if (tv_min_unit != null) {
            tv_min_unit!!.text = "$min_unit"
        }
        if (tv_sec_decade != null) {
            tv_sec_decade!!.text = "$sec_decade"
        }
        if (tv_sec_unit != null) {
            tv_sec_unit!!.text = "$sec_unit"
        }
    }


    fun setAuthTimeViewListener(listener: AuthTimeViewListener?) {
        mAuthTimeViewListener = listener
    }

    fun setCastType(castType: Int) {
        this.mCastType = castType
    }

    fun setTasteTime(tasteTime: Long) {
        mTasteTime = tasteTime.toInt()
    }

    fun showCountTime(): Boolean {
        // Both panels are hidden first, so a false result leaves neither shown.
        mCountDateView?.visibility = GONE
        mCountTimeView?.visibility = GONE
        if (mCastType == CAST_TYPE_CLOUD_MIRROR) {
            // For cloud mirror, holders of either authorization get no card.
            if (UserAuthHelper.getInstance().specialAuth()) {
                return false
            }
            if (UserAuthHelper.getInstance().enterpriseCloudAuth()) {
                return false
            }
        }
        // -1, the default when nothing is stored, means no membership days.
        var vipAuthDate =
            SpUtils.getInt("cloud_mirror_vip_auth_time", -1)
        if (mCastType == CAST_TYPE_WR) {
            vipAuthDate =
                SpUtils.getInt("wr_vip_auth_time", -1)
        }
        val authDate = Integer.parseInt(memberExpiration)
        LePlayLog.i(
            TAG,
            "会员权益剩余：$vipAuthDate 天,到期提醒天数: $authDate"
        )
        if (vipAuthDate >= 0) {   //有会员权益
            // Example: memberExpiration "7" with 3 days left shows 3 and 天后到期; 0 days shows the
            // today string and 到期; 10 days returns false.
            if (vipAuthDate <= authDate) {    //在一定范围内，显示过期提醒
                mCountDateView?.visibility = VISIBLE
                if (vipAuthDate == 0) {
                    mRemainderDateTv?.text = Utils.getContext().getString(R.string.today)
                    mRemainderDataDescTv?.text = "到期"
                } else {
                    mRemainderDateTv?.text = "$vipAuthDate"
                    mRemainderDataDescTv?.text = "天后到期"
                }
                timeOverType = VIP_AUTH_YJX_INVALID
            } else {
                return false
            }
            stopCountTime()
            return true
        } else {    //无会员权益  判断是否有赠送时长
            // Free time, stored in minutes, is checked only for cloud mirror and comes before
            // trial time.
            if (mCastType == CAST_TYPE_CLOUD_MIRROR) {
                val freeTime = SpUtils.getInt("cloud_mirror_free_time", 0)
                LePlayLog.i(TAG, "赠送剩余时长：$freeTime")
                if (freeTime > 0) {   //有赠送时长显示倒计时时长
                    mCountTimeView?.visibility = VISIBLE
                    timeOverType = FREE_TIME_OVER
                    // addTime must run before startCountTime, since it is ignored once the flag is
                    // set.
                    addTime(freeTime * 60)
                    startCountTime()
                    return true
                }
            }
            var tasteTime =
                SpUtils.getInt("cloud_mirror_taste_time", 0) * 60
            if (mCastType == CAST_TYPE_WR) {
                tasteTime = mTasteTime
            }
            if (tasteTime > 0) {
                mCountTimeView?.visibility = VISIBLE
                LePlayLog.i(TAG, "体验时长：$tasteTime 秒")
                timeOverType = TASTE_TIME_OVER
                //秒
                addTime(tasteTime)
                startCountTime()
                return true
            }
            return false
        }
    }

    /**
     * 开启计时
     */
    fun startCountTime() {
        // The flag is set even if a Timer exists; a second call adds no second Timer.
        isStartCountTime = true
        if (mTimer == null) {
            mTimer = Timer().apply {
                // Zero delay makes the first decrement happen at once, then once per second.
                schedule(object : TimerTask() {
                    override fun run() {
                        mHandler.sendEmptyMessage(0)
                    }
                }, 0, 1000)
            }
        }
    }

    fun stopCountTime() {
        if (mTimer != null) {
            mTimer?.cancel()
            // A cancelled Timer cannot be scheduled again, so it is dropped for startCountTime to
            // rebuild; clearing the flag lets addTime accept new values.
            mTimer = null
        }
        isStartCountTime = false
    }

    /**
     * 更新云镜像权益天数
     */
    fun updateAuthView(vipAuthDate: Int) {
        val authDate = Integer.parseInt(memberExpiration)
        LePlayLog.i(
            TAG,
            "updateAuthView 会员云镜像权益剩余：$vipAuthDate 天,到期提醒天数: $authDate"
        )
        // Negative days change nothing; otherwise the countdown is hidden and stopped before the
        // days notice.
        if (vipAuthDate >= 0) {   //有会员权益
            mCountTimeView?.visibility = GONE
            stopCountTime()
            if (vipAuthDate <= authDate) {    //在一定范围内，显示过期提醒
                mCountDateView?.visibility = VISIBLE
                if (vipAuthDate == 0) {
                    mRemainderDateTv?.text = Utils.getContext().getString(R.string.today)
                    mRemainderDataDescTv?.text = "到期"
                } else {
                    mRemainderDateTv?.text = "$vipAuthDate"
                    mRemainderDataDescTv?.text = "天后到期"
                }
                timeOverType = VIP_AUTH_YJX_INVALID
            } else {
                // Days beyond the reminder threshold hide the whole card.
                visibility = GONE
            }
        }
    }

    interface AuthTimeViewListener {
        /**
         * Receives the timeOverType current when the countdown ran out.
         */
        fun timeOver(type: Int)
    }
}
