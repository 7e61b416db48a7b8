/*
 * Shows a countdown of minutes and seconds, one TextView per digit, inflated from a layout.
 * setSecond stores the remaining count, draws it at once and schedules a runnable on the
 * main-thread Handler that decrements and redraws once per second. stop clears the running flag
 * and the pending callback. Every redraw goes through updateSecond, which splits the value into
 * digit strings and calls the end listener when the count is zero or below. The text color comes
 * from a styled attribute and is applied once after inflation.
 */
package com.hpplay.waterrabbit.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.waterrabbit.R

class CustomClockView : FrameLayout {
    private val TAG = "CustomClockView"

    private var mMinutesPercentileTV: TextView? = null  //分钟百分 xxx中的x
    private var mMinutesTenthTV: TextView? = null  //分钟十分 xx中的x

    private var mMinutesUnitTV: TextView? = null  //分钟个位 xx中的x

    private var mSecondTenthTV: TextView? = null  //秒十分 xx中的x

    private var mSecondUnitTV: TextView? = null  //秒个位 xx中的x

    private var mEndListener: OnClockEndListener? = null


    /**
     * Remaining seconds, set by setSecond and decremented only by the runnable.
     */
    private var mSecond = 0
    /**
     * The runnable checks this flag, so it does nothing once stop has run.
     */
    private var isClocking = false

    private var mTextColor = 0xFF763700.toInt()

    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Each run reposts itself only while the count was positive, so the chain ends on the run
     * after the count reaches zero.
     */
    private val mClockRunnable: Runnable = object : Runnable {
        override fun run() {
            if (isClocking) {
                if (mSecond > 0) {
                    mSecond--
                    updateSecond(mSecond)
                    mHandler.postDelayed(this, 1000)
                }
            }
        }
    }

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }


    private fun applyTextColor() {
        mMinutesPercentileTV?.setTextColor(mTextColor)
        mMinutesTenthTV?.setTextColor(mTextColor)
        mMinutesUnitTV?.setTextColor(mTextColor)
        mSecondTenthTV?.setTextColor(mTextColor)
        mSecondUnitTV?.setTextColor(mTextColor)
    }

    private fun initView(context: Context, attrs: AttributeSet? = null) {
        View.inflate(context, R.layout.custom_clock_layout, this)
        mMinutesPercentileTV = rootView.findViewById(R.id.clock_minute_percentile)
        mMinutesTenthTV = rootView.findViewById(R.id.clock_minute_tenth)
        mMinutesUnitTV = rootView.findViewById(R.id.clock_minute_unit)
        mSecondTenthTV = rootView.findViewById(R.id.clock_second_tenth)
        mSecondUnitTV = rootView.findViewById(R.id.clock_second_unit)
        val array = context.obtainStyledAttributes(attrs, R.styleable.CustomClockView)
        // Keeps the default color when the attribute is not set.
        mTextColor = array.getColor(R.styleable.CustomClockView_textColor, mTextColor)
        array.recycle()

        applyTextColor()
    }

    private fun updateSecond(second: Int) {
        // For example, 3725 seconds gives minute 62, shown as "62", and 3725 % 60 = 5, shown as
        // "05". 6000 seconds gives "100", and anything from 1000 minutes up is clamped to "999".
        val minute = second / 60
        val minuteStr = if (minute >= 1000) {
            "999"
        } else if (minute >= 100) {
            "$minute"
        } else {
            String.format("%02d", minute)
        }
        val secondStr = String.format("%02d", second % 60)
        updateTxt(minuteStr, secondStr)
        if (second <= 0) {
            if (mEndListener != null) {
                mEndListener!!.onClockEnd()
            }
        }
    }

    private fun updateTxt(minuteTxt: String, secondTxt: String) {
        // Three minute digits make the hundreds view visible. Two digits hide it with GONE, so it
        // takes no space in the layout.
        if (minuteTxt.length >= 3) {
            if (mMinutesPercentileTV != null) {
                mMinutesPercentileTV!!.visibility = VISIBLE
            }
            if (mMinutesPercentileTV != null) {
                mMinutesPercentileTV!!.text = minuteTxt[0].toString() + ""
            }
            if (mMinutesTenthTV != null) {
                mMinutesTenthTV!!.text = minuteTxt[1].toString() + ""
            }
            if (mMinutesUnitTV != null) {
                mMinutesUnitTV!!.text = minuteTxt[2].toString() + ""
            }
        } else {
            if (mMinutesPercentileTV != null) {
                mMinutesPercentileTV!!.visibility = GONE
            }
            if (mMinutesTenthTV != null) {
                mMinutesTenthTV!!.text = minuteTxt[0].toString() + ""
            }
            if (mMinutesUnitTV != null) {
                mMinutesUnitTV!!.text = minuteTxt[1].toString() + ""
            }
        }

        if (mSecondTenthTV != null) {
            mSecondTenthTV!!.text = secondTxt[0].toString() + ""
        }
        if (mSecondUnitTV != null) {
            mSecondUnitTV!!.text = secondTxt[1].toString() + ""
        }
    }


    fun setOnClockEndListener(listener: OnClockEndListener) {
        this.mEndListener = listener
    }

    /**
     * Removing the runnable before reposting keeps a repeated call from starting a second chain
     * that would tick twice per second. A zero value calls the listener right away.
     */
    fun setSecond(second: Int) {
        LePlayLog.i(TAG, "setSecond:$second")
        isClocking = true
        mSecond = second
        updateSecond(second)
        mHandler.removeCallbacks(mClockRunnable)
        mHandler.postDelayed(mClockRunnable, 1000)
    }

    /**
     * The displayed digits and mSecond are left as they are, not reset.
     */
    fun stop() {
        isClocking = false
        mHandler.removeCallbacks(mClockRunnable)
    }

    interface OnClockEndListener {
        fun onClockEnd()
    }
}
