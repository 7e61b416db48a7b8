/*
 * A banner that counts down how long mirroring with ads may continue and shows the remaining time
 * as text. startCountTime reads the limit for the current mode (cloud or local mirror) and makes
 * the view visible. It then records a start time and starts a Timer that posts a message to a
 * main-looper Handler every second. Each tick runs countDown, which posts the remaining seconds as
 * an AccountStateEvent and updates the label. At zero it notifies the listener and hides the view,
 * which also cancels the timer.
 */
package com.hpplay.happycast.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.hpplay.advertisement.RewardVideoHelper
import com.hpplay.common.activityevent.PageController
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.DesityUtils
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.Utils
import com.hpplay.event.LeboEvent
import com.hpplay.happycast.R
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.sdk.source.common.store.Preference
import com.hpplay.ui.vipGuard.AccountStateEvent
import com.hpplay.ui.vipGuard.VipGuardBanner
import org.json.JSONObject
import java.util.Timer
import java.util.TimerTask

class MirrorADLimitTimeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {
    private val TAG = "MirrorADLimitTimeView"
    private var mTimer: Timer? = null
    /**
     * Limit in seconds. It defaults to 300 and startCountTime overwrites it on each call.
     */
    var limitTime: Int = 5 * 60
    private var startTime: Long = 0
    private var mAuthTimeViewListener: AuthTimeViewListener? = null
    private var limitTimeTv: TextView? = null
    private var mirrorADBuyTv: TextView? = null
    /**
     * True only between showMirrorADView and hiddenMirrorADView.
     */
    var isShowTimeView: Boolean? = false

    /**
     * The Timer runs on its own thread, so each tick is handed to the main looper before views are
     * touched. The message content is ignored.
     */
    val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            countDown()
        }
    }

    init {
        initView(context)
    }

    private fun countDown() {
        // Remaining time comes from the wall clock rather than a tick count, so late or dropped
        // ticks do not cause drift. For example, with a 300 s limit and 299500 ms elapsed, 500 ms
        // remain, which shows as "00:00" and is posted as 0 seconds.
        val remainTime = limitTime * 1000 - (System.currentTimeMillis() - startTime)
        if (remainTime <= 0 && context != null) {
            LePlayLog.w(TAG, "时间到了")
            mAuthTimeViewListener?.timeOver()
            // A 0 is posted here, then hiddenMirrorADView posts -1 right after.
            LeboEvent.getDefault().post(AccountStateEvent(VipGuardBanner.EVENT_DATA_AD_TIME, 0))
            hiddenMirrorADView()
            return
        }
        LeboEvent.getDefault().post(AccountStateEvent(VipGuardBanner.EVENT_DATA_AD_TIME, remainTime / 1000, RewardVideoHelper.getInstance().overLimit))
        val formatTime =context.getString(R.string.ad_downtime_tip).format(formatTime(remainTime));
        limitTimeTv?.text = formatTime
    }

    private fun initView(context: Context) {
        inflate(context, R.layout.mirror_ad_time_layout, this)
        limitTimeTv = rootView.findViewById(R.id.mirror_ad_downtime_tv)
        mirrorADBuyTv = rootView.findViewById(R.id.mirror_ad_buy_tv)
        // Reports the card as shown when the view is built. Passing true instead sends the result
        // event.
        dataReportPageCard(false)
    }

    /**
     * 页面卡片上报
     */
    private fun dataReportPageCard(isLeave: Boolean) {
        LePlayLog.i(TAG, "dataReportPageCard,isLeave:$isLeave")
        val dataJSONObj = JSONObject()
        try {
            dataJSONObj.put("card_type", 15)
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
        if (isLeave) {
            DataReportBaseHelper.getInstance().pageCardEventResult("home_page", "cast_card", dataJSONObj.toString())
        } else {
            DataReportBaseHelper.getInstance().pageCardEvent("home_page", "cast_card", dataJSONObj.toString())
        }
    }

    fun startCountTime() {
        // The preference value, or 300 if none is stored, is only a fallback when the
        // mode-specific key is missing.
        val adConfig = Preference.getInstance().get("key_motivational_ad_time", 5 * 60)
        if (SDKManager.getInstance().isCloudMirror) {
            limitTime = SpUtils.getInt("cloud_mirror_limit_time", adConfig)
        } else {
            limitTime = SpUtils.getInt("local_mirror_limit_time", adConfig)
        }
        // A stored value of zero or less is replaced by 300 seconds.
        if (limitTime <= 0) {
            limitTime = 5 * 60
        }
        LePlayLog.online(TAG, "startCountTime,limitTime：$limitTime s ,downTime: $adConfig")
        showMirrorADView()
        // startTime is reset on every call, so calling again restarts the full period. The
        // existing timer is reused instead of stacking a second one.
        startTime = System.currentTimeMillis()
        if (mTimer == null) {
            mTimer = Timer().apply {
                schedule(object : TimerTask() {
                    override fun run() {
                        mHandler.sendEmptyMessage(0)
                    }
                }, 0, 1000)
            }
        }
    }

    private fun stopCountTime() {
        // The field is cleared because a cancelled Timer cannot be scheduled again. startCountTime
        // then creates a new one.
        mTimer?.let {
            it.cancel()
            mTimer = null
        }
    }


    /**
     * Formats as h:mm:ss, and hours appear only when nonzero. For example, 3725000 ms gives
     * 1:02:05, while 65000 ms gives 01:05.
     */
    private fun formatTime(remainTime: Long): String {
        var remain = remainTime / 1000
        var h: Long = 0
        var m: Long = 0
        var s: Long = 0
        var hStr: String = ""
        var mStr: String = ""
        var sStr: String = ""
        h = remain / 60 / 60
        m = (remain / 60) % 60
        s = remain % 60
        if (h > 0) {
            hStr = "$h" + ":"
        }
        mStr = if (m < 10) {
            "0$m:"
        } else {
            "$m:"
        }
        sStr = if (s < 10) {
            "0$s"
        } else {
            "$s"
        }
        return hStr + mStr + sStr
    }

    fun setAuthTimeViewListener(listener: AuthTimeViewListener?) {
        mAuthTimeViewListener = listener
    }

    private fun showMirrorADView() {
        LePlayLog.i(TAG, "showMirrorADView")
        isShowTimeView = true
        visibility = VISIBLE
        setMargin()
    }

    private fun setMargin() {
        // The unchecked cast requires the parent to have set MarginLayoutParams; otherwise it
        // throws. Show and hide both apply the same -10dp bottom margin.
        var params = layoutParams as MarginLayoutParams
        params.bottomMargin = DesityUtils.dip2px(context, -10f)
        layoutParams = params
    }

    fun hiddenMirrorADView() {
        LePlayLog.i(TAG, "hiddenMirrorADView")
        visibility = GONE
        isShowTimeView = false
        setMargin()
        // -1 means the timer is hidden, which is distinct from 0, meaning time ran out.
        LeboEvent.getDefault().post(AccountStateEvent(VipGuardBanner.EVENT_DATA_AD_TIME, -1))
        stopCountTime()
    }

    fun changeButtonToBuyVip() {
        LePlayLog.i(TAG, "changeButtonToBuyVip")
        mirrorADBuyTv?.text = Utils.getContext().getString(R.string.kaitong_vip)
        mirrorADBuyTv?.setOnClickListener {
            PageController.startCashier(fromPage = 2, fromType = 32)
        }
    }

    fun changeButtonToCountTime() {
        LePlayLog.i(TAG, "changeButtonToCountTime")
        mirrorADBuyTv?.text = Utils.getContext().getString(R.string.ad_downtime_fix)
        mirrorADBuyTv?.setOnClickListener {
            LePlayLog.i(TAG, "click mirror ad buy")
            // The leave result is reported before the listener handles the click.
            dataReportPageCard(true)
            mAuthTimeViewListener?.clickBuyVip()
        }
    }

    /**
     * The given seconds are stored under the key for the current mode, so startCountTime reads
     * them back as the new limit and restarts from now.
     */
    fun resetStartTime(time: Int) {
        LePlayLog.i(TAG, "resetStartTime:$time")
        if (SDKManager.getInstance().isCloudMirror) {
            SpUtils.putInt("cloud_mirror_limit_time", time)
        } else {
            SpUtils.putInt("local_mirror_limit_time", time)
        }
        startCountTime()
    }

    interface AuthTimeViewListener {
        fun timeOver()
        fun clickBuyVip()
    }
}
