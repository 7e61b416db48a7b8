/*
 * Shows one of two panels: a guide image loaded from a remote resource, or an authorization bar
 * with either a trial countdown or a count of membership days left. startCountTime stamps a start
 * time and runs a Timer on a background thread every second. Each tick posts a message to a
 * main-looper handler, which calls countDown to publish the remaining seconds as an
 * AccountStateEvent and redraw the clock. setMirrorType should run first because it loads
 * limitTime. timeOverType is shared by all instances; it is set by startCountTime or showCountDate
 * and read by countDown and gotoBuyPage.
 */
package com.hpplay.happycast.view

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.utils.TextUtils
import com.hpplay.arouter.ARouterUtils
import com.hpplay.common.activityevent.PageController
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.DesityUtils
import com.hpplay.common.util.SpUtils
import com.hpplay.event.LeboEvent
import com.hpplay.happycast.R
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.helper.Glide4Helper
import com.hpplay.net.base.AppReSourceDataBean
import com.hpplay.net.datasource.AbstractDataSource
import com.hpplay.net.datasource.CommonDataSource
import com.hpplay.ui.vipGuard.AccountStateEvent
import com.hpplay.ui.vipGuard.VipGuardBanner
import com.hpplay.waterrabbit.control.MemberRightController
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.utils.PreferenceUtils
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import org.json.JSONObject

/**
 * The JvmOverloads constructor gives the Java constructors that layout inflation needs, and init
 * builds the children immediately.
 */
class MirrorLimitTimeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private var mTimer: Timer? = null
    private var limitTimeTv: TextView? = null
    private var mCountTimeView: LinearLayout? = null
    private var mCountDateView: LinearLayout? = null
    private var mRemainderDateTv: TextView? = null
    private var mRemainderDataDescTv: TextView? = null
    private var mAuthTimeViewListener: AuthTimeViewListener? = null
    private var mBuyTv: TextView? = null
    private var mContinueFeeTv: TextView? = null
    /**
     * Allowed casting time in seconds; zero or less means startCountTime shows nothing.
     */
    var limitTime = 0
    /**
     * Wall-clock milliseconds when the current countdown began; remaining time is always measured
     * from it.
     */
    private var startTime: Long = 0
    private var mCastType = CAST_TYPE_LOCAL_MIRROR
    /**
     * "0" for the buy button and "1" for the continue-fee button, passed to the cashier.
     */
    private var mPaymentType = "0"
    private var mGuideLl: ViewGroup? = null
    /**
     * True after showAuthView and false after hiddenAuthView.
     */
    var isShowTimeView = false
    private var mCountAuthLl: ViewGroup? = null

    interface AuthTimeViewListener {
        fun timeOver(type: Int)
    }

    /**
     * Timer ticks arrive on a worker thread, so they are routed through this main-looper handler
     * before countDown touches views; the message content is ignored.
     */
    val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            countDown()
        }
    }

    init {
        initView(context)
    }

    /**
     * Any type other than CAST_TYPE_LOCAL_MIRROR reads the cloud key, and a missing key yields 0.
     */
    fun setMirrorType(castType: Int) {
        mCastType = castType
        if (castType == CAST_TYPE_LOCAL_MIRROR) {
            limitTime = SpUtils.getInt("local_mirror_limit_time", 0)
        } else {
            limitTime = SpUtils.getInt("cloud_mirror_limit_time", 0)
        }
    }

    /**
     * 倒计时
     */
    private fun countDown() {
        // Example: limitTime 300 and 12.5 s elapsed gives 300000 - 12500 = 287500 ms, published as
        // 287 seconds and shown as "04:47".
        val timeElapsed = limitTime * 1000L - (System.currentTimeMillis() - startTime)
        // Once the time reaches zero, subscribers receive 0 and the listener is told which limit
        // ran out.
        if (timeElapsed <= 0) {
            LePlayLog.w(TAG, "时间到了:$timeElapsed")
            val event = AccountStateEvent(VipGuardBanner.EVENT_DATA_FREE_TIME, 0)
            LeboEvent.getDefault().post(event)
            mAuthTimeViewListener?.timeOver(timeOverType)
            return
        }
        val event = AccountStateEvent(VipGuardBanner.EVENT_DATA_FREE_TIME, timeElapsed / 1000)
        LeboEvent.getDefault().post(event)
        val time = formatTime(timeElapsed)
        limitTimeTv?.text = time
    }

    /**
     * During construction the view has no parent, so rootView resolves to this view itself.
     */
    private fun initView(context: Context) {
        inflate(context, R.layout.space_time_layout, this)

        limitTimeTv = rootView.findViewById(R.id.tv_hour_decade)
        mCountTimeView = rootView.findViewById(R.id.count_time_ll)
        mCountDateView = rootView.findViewById(R.id.count_date_ll)
        mRemainderDateTv = rootView.findViewById(R.id.tv_remainder_date)
        mRemainderDataDescTv = rootView.findViewById(R.id.tv_remainder_date_desc)
        mGuideLl = rootView.findViewById(R.id.guide_ll)
        mCountAuthLl = rootView.findViewById(R.id.auth_ll)
        val pictureIv = rootView.findViewById<ImageView>(R.id.picture_iv)
        loadGuideResource(pictureIv)
        mBuyTv = rootView.findViewById(R.id.go_buy_tv)
        mBuyTv?.setOnClickListener {
            mPaymentType = "0"
            gotoBuyPage()
        }
        mContinueFeeTv = rootView.findViewById(R.id.go_continue_fee_tv)
        mContinueFeeTv?.setOnClickListener {
            mPaymentType = "1"
            gotoBuyPage()
        }

    }

    /**
     * Uses only the first element of the "app_home_tips" resource; with no data, a blank image or
     * a failure, the image stays unloaded.
     */
    private fun loadGuideResource(pictureIv: ImageView) {
        CommonDataSource.getInstance().getAppResource("app_home_tips", object : AbstractDataSource.HttpCallBack<AppReSourceDataBean>() {
            override fun onSuccess(bean: AppReSourceDataBean?) {
                if (bean?.data != null && bean.data.size > 0) {
                    val data = bean.data[0]
                    if (data != null && !TextUtils.isEmpty(data.image)) {
                        try {
                            DataReportHelper.cardPageViewEvent("home_page", "home_card", 14, extra = "")
                            // setMargin casts layoutParams to MarginLayoutParams; if that cast
                            // fails here, the catch below logs it.
                            setMargin()
                            if (null != data.image && data.image.isNotEmpty()) {
                                val imgLower: String = data.image.lowercase(Locale.getDefault())
                                // The extension is compared in lowercase, so "A.GIF" is loaded as
                                // an animation.
                                if (imgLower.endsWith(".gif")) {
                                    Glide4Helper.getInstance()
                                        .loadGif(pictureIv, data.image)
                                } else {
                                    Glide4Helper.getInstance()
                                        .loadImageNormal(pictureIv, data.image)
                                }
                            }
                            // A tap reports the card result and opens the help web page with the
                            // resource's URL, title and a JSON source tag.
                            pictureIv.setOnClickListener {
                                DataReportHelper.cardPageViewEventResult("home_page", "home_card", 14, "app_home_tips", data.code)
                                val bundle = Bundle()
                                bundle.putString("h5url", data.eventBody)
                                bundle.putString("h5title", data.title)
                                val jsonObject = JSONObject()
                                jsonObject.put("pid", "home_page")
                                jsonObject.put("card_type", 14)
                                bundle.putString("function", jsonObject.toString())
                                ARouterUtils.navigation("/app/HelpH5Activity", bundle)
                            }
                        } catch (e: Exception) {
                            LePlayLog.w(TAG, e)
                        }
                    }
                }
            }

            override fun onFail(msg: String) {
                LePlayLog.w(TAG, "loadGuideResource onFail:$msg")
            }
        })
    }

    /**
     * Maps the last limit type to the cashier's view name; for -1 or any other value, viewName
     * stays null.
     */
    private fun gotoBuyPage() {
        var viewName: String? = null
        when (timeOverType) {
            VIP_AUTH_YJX_INVALID -> viewName = "0"
            FREE_TIME_OVER -> viewName = "2"
            TASTE_TIME_OVER -> viewName = "1"
        }
        PageController.startCashier(mPaymentType = mPaymentType, viewName = viewName, jumpType = 2, broadcastType = 32)
    }

    /**
     * Both count panels are hidden first, so with limitTime 0 they stay hidden.
     */
    fun startCountTime() {
        LePlayLog.i(TAG, "startCountTime,limitTime:" + limitTime)
        mCountDateView?.visibility = View.GONE
        mCountTimeView?.visibility = View.GONE
        if (limitTime > 0) {
            showAuthView()
            mCountTimeView?.visibility = View.VISIBLE
            LePlayLog.i(TAG, "限制时长：" + limitTime + " 秒")
            timeOverType = TASTE_TIME_OVER
            startTime = System.currentTimeMillis()
            // Repeated calls only reset startTime and never stack a second Timer; the zero delay
            // makes the first tick immediate.
            if (mTimer == null) {
                mTimer = Timer()
                mTimer?.schedule(object : TimerTask() {
                    override fun run() {
                        mHandler.sendEmptyMessage(0)
                    }
                }, 0, 1000L)
            }
            DataReportBaseHelper.getInstance().cardPageViewEvent("cast_page", "cast_card", 32,
                null, null, null)
        }
    }

    /**
     * A cancelled java.util.Timer cannot be rescheduled, so the field is cleared and the next
     * start creates a new one.
     */
    fun stopCountTime() {
        if (mTimer != null) {
            mTimer?.cancel()
            mTimer = null
        }
    }

    /**
     * Stops the countdown and shows days left only when 0 <= remainderDay <= the stored reminder
     * threshold, which defaults to "0". Example: with 3 days left and a threshold of 7, the panel
     * shows "3".
     */
    fun showCountDate() {
        stopCountTime()
        mCountTimeView?.visibility = View.GONE
        val memberExpiration = PreferenceUtils.getInstance().get("member_expiration", "0")
        val expiration = memberExpiration?.toInt()
        val remainderDay = MemberRightController.mInstance.remainderDay
        LePlayLog.i(TAG, "会员权益剩余：" + remainderDay + " 天,到期提醒天数: " + expiration)
        if (remainderDay >= 0 && remainderDay <= expiration!!) {
            showAuthView()
            mCountDateView?.visibility = View.VISIBLE
            mRemainderDateTv?.text = remainderDay.toString()
            mRemainderDataDescTv?.text = "天"
            timeOverType = VIP_AUTH_YJX_INVALID
        }
    }

    /**
     * Builds m:ss, or h:mm:ss from one hour up, padding minutes and seconds to two digits.
     * Example: 3725000 ms gives 1 h, 2 min, 5 s, shown as "1:02:05".
     */
    private fun formatTime(millis: Long): String {
        var seconds = millis / 1000
        var minutes = seconds / 60
        val hours = minutes / 60
        seconds %= 60
        minutes %= 60
        var time = ""
        if (hours > 0) {
            time += "$hours:"
        }
        time += if (minutes < 10) "0$minutes:" else "$minutes:"
        return if (seconds < 10) "${time}0$seconds" else "$time$seconds"
    }

    fun setAuthTimeViewListener(listener: AuthTimeViewListener?) {
        mAuthTimeViewListener = listener
    }


    /**
     * Replaces the guide with the auth bar and pulls the view down by a 10 dp negative bottom
     * margin.
     */
    private fun showAuthView() {
        LePlayLog.i(TAG, "showAuthView")
        mGuideLl?.visibility = View.GONE
        mCountAuthLl?.visibility = View.VISIBLE
        isShowTimeView = true
        setMargin()
    }

    private fun setMargin() {
        val layoutParams: ViewGroup.MarginLayoutParams = layoutParams as MarginLayoutParams
        layoutParams.bottomMargin = DesityUtils.dip2px(context, -10f)
        setLayoutParams(layoutParams)
    }

    /**
     * Changes visibility only; the timer is not stopped here, so callers such as updateAuthView
     * stop it separately.
     */
    fun hiddenAuthView() {
        LePlayLog.i(TAG, "hiddenAuthView")
        mGuideLl?.visibility = View.VISIBLE
        mCountAuthLl?.visibility = View.GONE
        mCountDateView?.visibility = View.GONE
        isShowTimeView = false
    }

    /**
     * Does nothing while the guide is showing; a non-negative value stops the countdown and
     * returns to the guide, and a negative one leaves things as they are.
     */
    fun updateAuthView(vipAuthDate: Int) {
        if (mGuideLl?.visibility == View.VISIBLE) return
        if (vipAuthDate >= 0) {
            mCountTimeView?.visibility = View.GONE
            stopCountTime()
            hiddenAuthView()
        }

    }

    /**
     * The argument is only logged; the restart goes through startCountTime, which sets startTime
     * to now.
     */
    fun resetStartTime(time: Int) {
        LePlayLog.i(TAG, "resetStartTime:" + time)
        startCountTime()
    }

    companion object {
        private const val TAG = "MirrorLimitTimeView"

        const val VIP_AUTH_YJX_INVALID = 2 // 权益有效期小于提示天数

        const val FREE_TIME_OVER = 3 // 限时免费时长耗尽

        const val TASTE_TIME_OVER = 4 // 体验时长耗尽

        const val CAST_TYPE_LOCAL_MIRROR = 0 // 本地镜像

        const val CAST_TYPE_CLOUD_MIRROR = 1 // 云镜像

        /**
         * Starts at -1 and holds whichever limit was last started, for every instance.
         */
        var timeOverType = -1

    }
}
