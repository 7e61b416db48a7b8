/*
 * Counts a number of seconds down to zero on the main thread and shows the value as minutes and
 * seconds, one digit per TextView. setSecond starts or restarts the count, and tickRunnable lowers
 * remainingSeconds once a second. Each value goes through showTime into setDigits, and the value
 * zero notifies the OnClockEndListener. stop clears running and removes the pending tick. The
 * running and remainingSeconds fields are the state that setSecond, stop and the tick share.
 */
package com.hpplay.happycast.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.happycast.R

/**
 * 时钟数字View
 */
@Suppress("PrivatePropertyName")
class ClockView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val TAG = "ClockView"
    private var minutePercentileView: TextView? = null
    private var minuteTenthView: TextView? = null
    private var minuteUnitView: TextView? = null
    private var secondTenthView: TextView? = null
    private var secondUnitView: TextView? = null

    fun stop() {
        running = false
        handler.removeCallbacks(tickRunnable)
    }

    interface OnClockEndListener {
        fun onClockEnd()
    }
    private var running = false
    private var remainingSeconds = 0
    /**
     * The handler is bound to the main looper, so ticks, digit updates and the end callback run on
     * the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var onClockEndListener: OnClockEndListener? = null

    fun setOnClockEndListener(listener: OnClockEndListener) {
        onClockEndListener = listener
    }

    init {
        initViews(context)
    }

    private fun initViews(context: Context) {
        inflate(context, R.layout.clock_layout, this)
        minutePercentileView = rootView.findViewById(R.id.clock_minute_percentile)
        minuteTenthView = rootView.findViewById(R.id.clock_minute_tenth)
        minuteUnitView = rootView.findViewById(R.id.clock_minute_unit)
        secondTenthView = rootView.findViewById(R.id.clock_second_tenth)
        secondUnitView = rootView.findViewById(R.id.clock_second_unit)
    }

    fun setSecond(second: Int) {
        LePlayLog.i(TAG, "setSecond:$second")
        running = true
        remainingSeconds = second
        showTime(second)
        // Removing any pending tick before posting keeps a single tick chain alive when setSecond
        // is called again mid-count.
        handler.removeCallbacks(tickRunnable)
        handler.postDelayed(tickRunnable, 1000)
    }

    private val tickRunnable = object : Runnable {
        override fun run() {
            // Returning without reposting ends the chain, so no further ticks run after stop or
            // once zero is reached.
            if (!running || remainingSeconds <= 0) return
            remainingSeconds--
            showTime(remainingSeconds)
            handler.postDelayed(this, 1000)
        }
    }

    private fun showTime(second: Int) {
        val minute = second / 60
        val minuteStr = when {
            // Three-digit minutes are kept and larger ones are capped. For example, 3600 s gives
            // "60", 6000 s gives "100", and 60000 s gives "999".
            minute >= 1000 -> "999"
            minute >= 100 -> minute.toString()
            else -> String.format("%02d", minute)
        }
        val secondStr = String.format("%02d", second % 60)
        setDigits(minuteStr, secondStr)

        // setSecond(0) fires the listener at once. A countdown fires it once, when the tick
        // reaches 0, because the tick stops there.
        if (second <= 0) {
            onClockEndListener?.onClockEnd()
        }
    }

    private fun setDigits(minuteStr: String, secondStr: String) {
        // minuteStr 可能是 2位（如"01"）或 3位（如"100"）
        if (minuteStr.length >= 3) {
            minutePercentileView?.visibility = VISIBLE
            minutePercentileView?.text = minuteStr[0].toString()
            minuteTenthView?.text = minuteStr[1].toString()
            minuteUnitView?.text = minuteStr[2].toString()
        } else {
            minutePercentileView?.visibility = GONE
            minuteTenthView?.text = minuteStr[0].toString()
            minuteUnitView?.text = minuteStr[1].toString()
        }
        // second 始终 2 位（如"09"）
        secondTenthView?.text = secondStr[0].toString()
        secondUnitView?.text = secondStr[1].toString()
    }
}
