/*
 * Shows live casting statistics in a vertical layout holding one white text line, refreshed once
 * per second. setPlayInfo starts a loop on the main looper: each tick reads cumulative counters
 * from the desktop player through LelinkHelper and turns the change since the last tick into
 * per-second rates. It then refreshes the text, copies the latest figures into QualityCollection
 * and schedules the next tick. onEvent fills sender fps, rtt and loss from JSON events; the next
 * refresh shows them. Registration with LeboEvent happens on attach, and detaching unregisters and
 * ends the loop.
 */
package com.hpplay.waterrabbit.view

import android.content.Context
import android.graphics.Color
import android.net.TrafficStats
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.LinearLayout
import android.widget.TextView

import com.hpplay.event.LeboEvent
import com.hpplay.event.LeboSubscribe
import com.hpplay.sdk.source.common.player.PlayInfo
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.event.FpsMsgEvent
import com.hpplay.waterrabbit.helper.LelinkHelper
import com.hpplay.waterrabbit.helper.QualityCollection
import com.hpplay.waterrabbit.utils.Logger

import org.json.JSONObject

class FpsView(context: Context) : LinearLayout(context) {
    private var mFpsTxt: TextView
    private var mPlayInfo: PlayInfo? = null
    /**
     * These fields hold the previous tick's cumulative counter values, so updateFps can subtract
     * them from the new readings.
     */
    private var fps_in: Long = 0
    private var fps_out: Long = 0
    private var fps_bitrate: Long = 0
    private var calculateInRate = 0
    private var calculateOutFps = 0
    private var calculateSystemRate = 0
    private var loss = 0
    private var rtt = 0
    private var gatewayRtt = 0
    private var sys_net: Long = 0
    private var fps_de: Long = 0 //解码fps
    /**
     * -1 means there is no baseline yet, so the first updateFps call only records the time and the
     * counters.
     */
    private var preRefreshTime: Long = -1
    private var calculateInFps = 0
    private var mWeakCount = 0 //输入帧率比解码帧率高出10帧以上的连续次数
    private var firstShowDeWeakTip = true //只显示一次.

    companion object {
        private const val TAG = "FpsView"
        private const val FPS_THRESHOLD = 5
        private const val FPS_WEAK_INTERVAL = 10
    }

    /**
     * Bytes received by the whole device since boot, used as a cumulative counter for download
     * speed.
     */
    private fun getNetworkRxBytes(): Long {
        return TrafficStats.getTotalRxBytes()
    }

    private var mFpsUpdateCount = 0

    /**
     * Message 1 reschedules itself every 1000 ms, so the loop runs until onDetachedFromWindow
     * removes all messages.
     */
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                updateFps(LelinkHelper.getInstance().getDeskTopPlayer()?.getFps())
                sendEmptyMessageDelayed(1, 1000)
                // calculateOutFps is written by both onEvent and updateFps, so whichever ran last
                // is what gets stored.
                QualityCollection.getInstance()
                    .receiveFps = calculateInFps//接收端帧率
                QualityCollection.getInstance().outFps = calculateOutFps//发送端帧率
                QualityCollection.getInstance().feedRate = calculateInRate//码率
                QualityCollection.getInstance()
                    .deviceDownRate = calculateSystemRate//设备端下载速率
                QualityCollection.getInstance().cloudRtt = rtt//云rtt
                QualityCollection.getInstance().loss = loss//丢包率

            }
        }
    }

    @LeboSubscribe
    fun onEvent(event: FpsMsgEvent) {
        // Only type 1 events are read; a missing key yields 0 from optInt, while a null message or
        // bad JSON is logged and leaves the fields unchanged.
        if (event.type == 1) {
            try {
                val json = JSONObject(event.msg!!)
                calculateOutFps = json.optInt("recv_fps")
                rtt = json.optInt("rtt")
                loss = json.optInt("loss_rate")
                // The gateway rtt comes from QualityCollection at event time, not from the event's
                // JSON.
                gatewayRtt = QualityCollection.getInstance().gatewayRtt.toInt()
            } catch (e: Exception) {
                Logger.w(TAG, e)
            }
        }
    }

    override fun onAttachedToWindow() {
        LeboEvent.getDefault().register(this)
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LeboEvent.getDefault().unRegister(this)
        // Dropping every pending message is what stops the once-per-second loop.
        mHandler.removeCallbacksAndMessages(null)
        mPlayInfo = null
    }

    fun setPlayInfo(playInfo: PlayInfo) {
        mPlayInfo = playInfo
        // Removing any queued message 1 first keeps a second call from starting a parallel loop.
        mHandler.removeMessages(1)
        mHandler.sendEmptyMessage(1)
    }

    /**
     * Expects cumulative counters ordered as out frames, in frames, decoded frames, then a fourth
     * counter shown with K. It returns -1 for null or empty input and 0 for arrays of one to three
     * entries, which change nothing, and returns the computed out fps otherwise.
     */
    fun updateFps(temp: LongArray?): Int {
        if (temp == null || temp.isEmpty()) {
            return -1
        }
        var outFps = 0
        if (temp.size > 3) {
            val temp_out = temp[0]
            val temp_in = temp[1]
            val temp_dec = temp[2]
            val temp_fps = temp[3]
            val temp_net = getNetworkRxBytes()
            var inFps = 0
            var inRate = 0
            var deNote = 0
            var netSpeed = 0

            if (preRefreshTime > 0) {
                // Rates are deltas divided by elapsed seconds: if the out counter goes 1000 to
                // 1030 over 1.0 s, outFps is 30; a growth of 512000 in the fourth counter gives
                // inRate 500.
                val during_time: Double = (System.currentTimeMillis() - preRefreshTime) / 1000.0
                preRefreshTime = System.currentTimeMillis()
                outFps = ((temp_out - fps_out) / during_time).toInt()
                inFps = ((temp_in - fps_in) / during_time).toInt()
                inRate = (((temp_fps - fps_bitrate) / during_time) / 1024).toInt()
                netSpeed = (((temp_net - sys_net) / during_time) / 1024).toInt()
                deNote = ((temp_dec - fps_de) / during_time).toInt()
                // For example, with inFps 30 and deNote 18 the gap of 12 is at least 10, so the
                // streak grows; a deNote of 0 resets it.
                if (deNote > 0 && inFps > deNote && inFps - deNote >= FPS_WEAK_INTERVAL) {
                    mWeakCount++
                    if (mWeakCount >= 5 && firstShowDeWeakTip) {
                        firstShowDeWeakTip = false
                    }
                } else {
                    mWeakCount = 0
                }
                // Text format: out/in/rateK/netK/gatewayRtt/rtt/loss.
                val fpsStr = buildString {
                    append(outFps.toString())
                    append("/")
                    append(inFps)
                    append("/")
                    append(inRate)
                    append("K/")
                    append(netSpeed)
                    append("K/")
                    append(gatewayRtt)
                    append("/")
                    append(rtt)
                    append("/")
                    append(loss)
                }
                // An rtt of 300 or more appends the network_bad string.
                val fpstxt =
                    if (rtt < 300) fpsStr
                    else "$fpsStr/${context.getString(R.string.network_bad)}"
                mFpsTxt.text = fpstxt
                calculateInFps = inFps
                calculateOutFps = outFps
                calculateInRate = inRate
                calculateSystemRate = netSpeed
            } else {
                preRefreshTime = System.currentTimeMillis()
            }
            // The baseline is refreshed on every call, including the first, so each later delta
            // covers exactly one tick.
            fps_out = temp_out
            fps_in = temp_in
            fps_bitrate = temp_fps
            sys_net = temp_net
            fps_de = temp_dec
        }
        return outFps
    }

    /**
     * Runs after the property initializers, so the handler already exists; mFpsTxt gets its only
     * value here.
     */
    init {
        orientation = VERTICAL
        val fpsParam = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        mFpsTxt = TextView(context).apply {
            textSize = 12f
            setTextColor(Color.parseColor("#FFFFFF"))
        }
        addView(mFpsTxt, fpsParam)
    }
}
