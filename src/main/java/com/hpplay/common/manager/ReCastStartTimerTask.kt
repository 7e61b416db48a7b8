/*
 * On each run, stamps the info's time with the current clock and saves it through ReCastManager.
 */
package com.hpplay.common.manager

import java.util.TimerTask

class ReCastStartTimerTask(private val reCastInfo: ReCastInfo) : TimerTask() {

    override fun run() {
        reCastInfo.time = System.currentTimeMillis()
        ReCastManager.saveReCastInfo(reCastInfo)
    }
}
