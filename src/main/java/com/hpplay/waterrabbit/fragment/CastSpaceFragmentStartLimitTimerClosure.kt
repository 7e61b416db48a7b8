/*
 * Counts meeting time up using a countdown timer that ticks each second. Each tick adds 1000 ms to
 * the fragment's countTimer, formats the total and posts it to both time views.
 */
package com.hpplay.waterrabbit.fragment

import android.os.CountDownTimer

import com.hpplay.waterrabbit.utils.TimerUtil

class CastSpaceFragmentStartLimitTimerClosure(millisInFuture: Long, private val fragment: CastSpaceFragment) :
    CountDownTimer(millisInFuture, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        // Elapsed time builds on the fragment's stored counter rather than on millisUntilFinished.
        fragment.countTimer += 1000
        val time = TimerUtil.generateTime(fragment.countTimer)
        fragment.mBinding.meetingTimeTv.post {
            fragment.mBinding.apply {
                meetingTimeTv.text = time
                landScreenMeetingTimeTv.text = time
            }
        }
    }

    /**
     * Nothing happens at the end, so the last shown time stays.
     */
    override fun onFinish() {
    }

}
