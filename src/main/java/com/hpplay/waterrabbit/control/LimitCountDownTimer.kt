/*
 * Ticks once a second, adding one second to the elapsed count kept in DiscussTools, showing the
 * formatted time on the time view and rechecking the share-screen state.
 */
package com.hpplay.waterrabbit.control

import android.os.CountDownTimer
import com.hpplay.waterrabbit.utils.TimerUtil

/**
 * 计时器
 */
class LimitCountDownTimer(millis: Long, private val discussTools: DiscussTools) : CountDownTimer(millis, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        //添加1S到视图
        discussTools.countTimer += 1000
        val TIME = TimerUtil.generateTime(discussTools.countTimer)
        // Posting runs the text update on the view's thread; when timeText is null, nothing is
        // shown.
        discussTools.timeText?.post {
            val textView = discussTools.timeText
            textView?.text = TIME
        }

        discussTools.deskFragment?.checkTeleCallingChangeShareScreenState()
    }

    override fun onFinish() {
    }
}
