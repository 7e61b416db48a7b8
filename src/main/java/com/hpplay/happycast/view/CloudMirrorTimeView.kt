/*
 * Shows the remaining cloud-mirror entitlement, either as a days-left notice or as an HH:MM:SS
 * countdown, and opens the member purchase page from two buy buttons. showCountTime picks the mode
 * from auth checks and stored preference values, records the ending kind in the shared
 * timeOverType, seeds the six digit views through addTime and setTime, and starts a Timer. Each
 * second the timer posts to a main-looper Handler whose countDown lowers the digit texts with
 * borrows. When the hour units digit borrows, the timer stops and the listener gets timeOver;
 * gotoBuyPage reads timeOverType to choose the login tab.
 */
package com.hpplay.happycast.view

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.hpplay.AppSession
import com.hpplay.arouter.ARouterUtils
import com.hpplay.common.AppUrl
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.ChannelUtil
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.Utils
import com.hpplay.happycast.R
import com.hpplay.helper.UserAuthHelper
import com.hpplay.waterrabbit.helper.LelinkHelper
import java.util.Timer
import java.util.TimerTask

class CloudMirrorTimeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    companion object {
        private const val TAG = "CloudMirrorTimeView"
        /**
         * Held in the companion, so every instance reads and writes the same value; it stays -1
         * until showCountTime picks a mode, and gotoBuyPage adds no loginTab for -1.
         */
        var timeOverType = -1 //时间到，结束时间的类型，2：会员到期，3：赠送时长结束，4：体验时长结束
    }

    init {
        initView(context)
    }

    private var mCloudMirrorTimeViewListener: CloudMirrorTimeViewListener? = null

    /**
     * The timer task posts through this accessor; any message sent to the returned Handler,
     * whatever its what value, runs one countDown step.
     */
    fun getMHandler(): Handler {
        return mHandler;
    }

    /**
     * Bound to the main Looper so countDown touches the TextViews on the UI thread even though the
     * Timer fires on its own background thread.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            countDown()
        }
    }

    private var tv_sec_unit: TextView? = null // 秒个位
    private var tv_sec_decade:TextView? = null // 秒十位
    private var tv_min_unit: TextView? = null // 分个位
    private var tv_min_decade: TextView? = null // 分十位
    private var tv_hour_unit: TextView? = null // 小时个位
    private var tv_hour_decade: TextView? = null // 小时十位

    private var mCountDateView: LinearLayout? = null  //剩余天数样式
    private var mCountTimeView: LinearLayout? = null  //剩余时间样式
    private var mRemainderDateTv: TextView? = null  //剩余天数
    private var mRemainderDataDescTv: TextView? = null  //剩余天数描述
    private var mFreeTagTv: TextView? = null //免费标签文案

    /**
     * Digits computed by setTime to seed the display; after that the countdown reads and writes
     * only the TextView texts, not these fields.
     */
    private var sec_unit: Int = 0 // 秒个位数字
    private var sec_decade: Int = 0 // 秒十位数字
    private var min_unit: Int = 0 // 分个位数字
    private var min_decade: Int = 0 // 分十位数字
    private var hour_unit: Int = 0 // 小时个位数字
    private var hour_decade: Int = 0 // 小时十位数字

    private var mTimer: Timer? = null

    /**
     * Each call subtracts one second, borrowing leftward; && tests the next digit only when the
     * one to its right wrapped. Example 00:01:00: the seconds unit goes 0→9 and the seconds tens
     * 0→5, both borrowing, while the minutes unit goes 1→0 without a borrow, so the display reads
     * 00:00:59. At 00:00:00 every tested digit wraps, the hour units digit to 3, and that borrow
     * ends the countdown.
     */
    private fun countDown() {

        if (isCarry4Unit(tv_sec_unit) && isCarry4Decade(tv_sec_decade)) {
            if (isCarry4Unit(tv_min_unit)) {
                if (isCarry4Decade(tv_min_decade)) {
                    if (isDay4Unit(tv_hour_unit)) {
                        LePlayLog.w(TAG, "时间到了")
                        stopCountTime()
                        // Passes the ending kind set by showCountTime; this runs on the main
                        // thread because countDown is reached through mHandler.
                        mCloudMirrorTimeViewListener?.timeOver(timeOverType)
                        return
                    }
                }
            }
        }
    }

    private fun initView(context: Context) {
        // inflate attaches the layout to this LinearLayout, so the lookups below find its children
        // by id.
        inflate(context, R.layout.cloud_mirror_time_layout, this)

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

        mFreeTagTv = rootView.findViewById(R.id.free_tg_tv) as TextView?
        //去购买
        rootView.findViewById<ImageView>(R.id.go_buy_iv)?.setOnClickListener {
            gotoBuyPage()
        }

        //继续付费
        rootView.findViewById<ImageView>(R.id.go_continue_fee_iv)?.setOnClickListener {
            // Same destination as the buy button; both read timeOverType when clicked.
            gotoBuyPage()
        }
    }

    //去购买
    private fun gotoBuyPage() {
        val bundle = Bundle()
        var url = ""
        // The one stored token fills both the token and session parameters; appid, uid and hid
        // come from the channel key and the app session.
        val buySvip = AppUrl.H5_MEMBER_BUY +
                "?appid=" + ChannelUtil.APP_KEY +
                "&token=" + SpUtils.getString("token", "") +
                "&uid=" + AppSession.getInstance().uid +
                "&session=" + SpUtils.getString("token", "") +
                "&hid=" + AppSession.getInstance().hid +
                "&isNative=1" +
                "&lebotype=" + "lborderpay"
        url = buySvip
        LePlayLog.i(TAG, "member center url=" + url)
        bundle.putString("h5url", url)
        bundle.putString("h5title", Utils.getContext().resources.getString(R.string.member_center))
        bundle.putString("actionSourceType", "1") //点击会员中心的来源类型
        bundle.putString("pageId", "homepage") //点击会员中心的来源页面
        // Maps the ending kind to the login tab: 2 gives tab 0, 3 gives tab 2, 4 gives tab 1; any
        // other value leaves loginTab out of the bundle.
        when (timeOverType) {
            2 -> { //会员到期
                bundle.putString("loginTab", "0") //登录页面tab选中状态
            }
            3 -> { //赠送时长结束
                bundle.putString("loginTab", "2") //登录页面tab选中状态
            }
            4 -> { //体验时长结束
                bundle.putString("loginTab", "1") //登录页面tab选中状态
            }
        }
        ARouterUtils.navigation("/app/MemberActivity", bundle)
    }


    /**
     * 如果显示时间，判断是体验时间还是会员过期时间，否则不显示
     */
    fun showCountTime(): Boolean {
        //重置所有的展示
        mCountDateView?.visibility = View.GONE
        mCountTimeView?.visibility = View.GONE

        // Special or enterprise cloud authorization shows nothing; both views stay hidden from the
        // reset above.
        if (UserAuthHelper.getInstance().specialAuth()) return false
        if (UserAuthHelper.getInstance().enterpriseCloudAuth()) return false
        // The -1 default means no member record; 0 or more is days of membership left.
        val remainderMemberDate = SpUtils.getInt("vip_auth_time", -1)
        val expireDays = LelinkHelper.getInstance().memberExpiration()?.toInt()
        LePlayLog.i(TAG, "会员云镜像权益剩余：" + remainderMemberDate + " 天,到期提醒天数: " + expireDays)
        if (remainderMemberDate >= 0) { //会员时间
            //"剩余天数,0当天显示到期，大于0，显示剩余天数，小于0为"无会员"
            if (remainderMemberDate <= expireDays!!) {
                mCountDateView?.visibility = View.VISIBLE
                if (remainderMemberDate == 0) {
                    mRemainderDateTv?.text = Utils.getContext().getString(R.string.today)
                    mRemainderDataDescTv?.text = "到期"
                } else {
                    mRemainderDateTv?.text = remainderMemberDate.toString()
                    mRemainderDataDescTv?.text = "天后到期"
                }
                timeOverType = 2
            }
            // A member returns true even when the notice stays hidden, so the free and trial
            // countdowns are never tried for members.
            return true

        } else {
            //累积的，倒计时形式
            //免费时长
            val freeTime = SpUtils.getInt("free_time", 0)
            LePlayLog.i(TAG, "赠送剩余时长：" + freeTime)
            // Gifted free time is checked before trial time, so when both are positive only the
            // free time counts down, with type 3.
            if (freeTime > 0) { //赠送时长存在并且不为0
                mCountTimeView?.visibility = View.VISIBLE
                mFreeTagTv?.text = Utils.getContext().getString(R.string.limit_taste)
                timeOverType = 3
                // The stored value is multiplied by 60 to get seconds: 90 becomes 5400, shown as
                // 01:30:00.
                addTime(freeTime * 60)
                startCountTime()
                return true
            }
            val sp_key = "taste_time"
            val defValue = 0
            //免费体验时长
            val tasteTime = SpUtils.getInt(sp_key, defValue)
            if (tasteTime > 0) { //体验时间存在并且不为0
                mCountTimeView?.visibility = View.VISIBLE
                LePlayLog.i(TAG, "体验时长：" + tasteTime)
                mFreeTagTv?.text = Utils.getContext().getString(R.string.free_taste)
                timeOverType = 4
                addTime(tasteTime * 60);
                startCountTime();
                return true
            }

        }
        return false;
    }

    /**
     * 开始计时
     */
    fun startCountTime() {
        // Does nothing while a timer exists, so repeated calls do not add extra ticks per second.
        if (null == mTimer) {
            mTimer = Timer()
            if (null != mTimer) {
                // Delay 0 runs the first tick at once, so the freshly set time drops by one second
                // right after display, then once every 1000 ms.
                mTimer?.schedule(object : TimerTask() {
                    override fun run() {
                        getMHandler().sendEmptyMessage(0)
                    }
                }, 0, 1000)
            }
        }
    }

    /**
     * 结束计时
     */
    fun stopCountTime() {
        if (null != mTimer) {
            if (null != mTimer) {
                mTimer?.cancel()
            }
            // A cancelled java.util.Timer cannot schedule again, so the field is cleared for
            // startCountTime to build a new one.
            mTimer = null
        }
    }

    private fun addTime(sumSecond: Int) {
        var sec = 0
        var min = 0
        var hour = 0
        sec = sumSecond % 60
        min = sumSecond / 60 % 60
        // Hours wrap modulo 24, so 1500 minutes (90000 seconds) shows 01:00:00.
        hour = sumSecond / 60 / 60 % 24
        setTime(hour, min, sec);
    }


    private fun setTime(hourNum: Int, minNum: Int, secNum: Int) {
        LePlayLog.i(TAG, "小时：" + hourNum + " 分:" + minNum + " 秒:" + secNum)
        // Out-of-range parts leave both the digit fields and the views unchanged.
        if (hourNum >= 24 || minNum >= 60 || secNum >= 60
            || hourNum < 0 || minNum < 0 || secNum < 0
        ) {
            // 时间设置有问题，直接返回
            return;
        }

        //小时
        hour_decade = hourNum / 10;
        // Splits each part into tens and units: 17 gives decade 1 and unit 7.
        hour_unit = hourNum - hour_decade * 10;
        //分
        min_decade = minNum / 10;
        min_unit = minNum - min_decade * 10;
        //秒
        sec_decade = secNum / 10;
        sec_unit = secNum - sec_decade * 10;

        timeClean()
    }

    /**
     * 刷新时间显示
     */
    private fun timeClean() {
        tv_hour_decade?.setText(hour_decade.toString())
        tv_hour_unit?.setText(hour_unit.toString())

        tv_min_decade?.setText(min_decade.toString())
        tv_min_unit?.setText(min_unit.toString())

        tv_sec_decade?.setText(sec_decade.toString())
        tv_sec_unit?.setText(sec_unit.toString())
    }

    /**
     * 判断是否需要进位,针对 秒与分的十位,因为他们的0变5
     */
    private fun isCarry4Decade(tv: TextView?): Boolean {
        // Reads the digit from the view's text, so the displayed text is the countdown state; a
        // tens digit wraps from 0 to 5 to give 59.
        val num = Integer.valueOf(tv?.text.toString())
        var num1 = num - 1;// 秒与分的十位置-1
        if (num1 < 0) {
            tv?.setText(5.toString());// 进位
            return true;
        } else {
            tv?.setText(num1.toString())
            return false;
        }
    }

    /**
     * 判断是否需要进位,针对小时的个位,因为它的0变3
     */
    private fun isDay4Unit(tv: TextView?): Boolean {
        // Wraps to 3 on borrow; countDown treats this borrow as the end of the countdown.
        val num = Integer.valueOf(tv?.text.toString())
        var num1 = num - 1; // 时的个位置-1
        if (num1 < 0) {
            tv?.setText(3.toString()); // 进位
            return true;
        } else {
            tv?.setText(num1.toString())
            return false;
        }
    }

    /**
     * 判断是否需要进位,针对 秒与分的个位
     */
    private fun isCarry4Unit(tv: TextView?): Boolean {
        // Units digits wrap 0 to 9 and return true so the caller moves on to the next digit left.
        val num = Integer.valueOf(tv?.text.toString())
        var num1 = num - 1; // 秒与分的个位置-1
        if (num1 < 0) {
            tv?.setText(9.toString()) // 进位
            return true;
        } else {
            tv?.setText(num1.toString())
            return false;
        }
    }

    /**
     * Optional; without a listener the countdown still stops, but no timeOver call is made.
     */
    fun setCloudMirrorTimeViewListener(listener: CloudMirrorTimeViewListener) {
        mCloudMirrorTimeViewListener = listener
    }

    interface CloudMirrorTimeViewListener {
        fun timeOver(type:Int)//时间到
    }

}
