/*
 * Works out the time elapsed since a creation timestamp. It either returns whole seconds or keeps
 * a count-up running on a TextView. The count-up uses one shared CountDownTimer, which
 * startLimitTimer replaces and stopTimer cancels.
 */
package com.hpplay.happycast.share.tools

import android.os.CountDownTimer
import android.widget.TextView
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.waterrabbit.utils.TimerUtil

object TimerTool {
    private var countDownTimer: CountDownTimer? = null
    fun countDiffSecond(sysTime: String?, createTime: String?): Int {
        // sysTime must be numeric milliseconds and not null; a null createTime counts as 0.
        // Example: "10500" and "2000" give 8, since the division truncates.
        val systemTime = sysTime!!.toLong()
        val instance: Long = createTime?.toLong() ?: 0
        val diff = systemTime - instance
        val diffSecond = (diff / 1000).toInt()
        return diffSecond
    }

    fun startLimitTimer(systemTime: String?, createTime: String?, timeText: TextView) {
        try{
            countDownTimer?.cancel()
            val systemTime = systemTime!!.toLong()
            val instance: Long = createTime?.toLong() ?: 0
            val diff = systemTime - instance

            var currentTime = diff
            // A duration of Long.MAX_VALUE means the timer practically never ends. Each tick shows
            // the current elapsed value and then adds one second.
            countDownTimer = object : CountDownTimer(Long.MAX_VALUE, 1000) {

                override fun onTick(millisUntilFinished: Long) {
                    val generateTime = TimerUtil.generateTime(currentTime)
                    timeText.run {
                        post { timeText.text = generateTime }
                    }
                    currentTime += 1000
                }

                override fun onFinish() {
                }
            }.start()
            val text = TimerUtil.generateTime(diff)
            timeText.run {
                post { timeText.text = text }
            }
        }catch (exception:Exception){
            LePlayLog.w("TimerTool",exception)
        }
    }

    fun stopTimer() {
        countDownTimer?.cancel()
        countDownTimer = null
    }
}
