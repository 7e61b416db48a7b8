/*
 * Limits how often a toast is shown for each string resource: each id appears at most MAX_TIMES
 * times, at least MIN_DELAY_TIME ms apart. Counts and last-shown times live in two maps on a
 * lazily created singleton and are shared by all callers until reset clears them.
 */
package com.hpplay.waterrabbit.helper

import androidx.annotation.StringRes
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.ToastUtils

class TipsHelper private constructor() {
    private var timesMap = HashMap<Int, Int>()
    private var lastTimeMap = HashMap<Int, Long>()

    fun reset() {
        timesMap.clear()
        lastTimeMap.clear()
    }

    fun show(@StringRes msg: Int) {
        // An id with no entry counts as never shown, with a last time of 0.
        val times: Int = if (timesMap.containsKey(msg)) timesMap[msg]!! else 0
        val lastTime: Long = if (lastTimeMap.containsKey(msg)) lastTimeMap[msg]!! else 0
        if (times >= MAX_TIMES) {
            LePlayLog.i(TAG, "show max times")
            return
        }
        val currentTime = System.currentTimeMillis()
        if (times == 0) { // 第一次展示
            ToastUtils.toastMessage(msg)
            timesMap[msg] = times + 1
            LePlayLog.i(TAG, "first show")
            lastTimeMap[msg] = currentTime
            return
        }
        // 大于一分钟,且次数未超过3次，展示弹窗
        if ((currentTime - lastTime) >= MIN_DELAY_TIME) {
            // For example, with the first show at t=0, a call at t=30000 is dropped without moving
            // lastTime, and a call at t=60000 shows the toast for the second time.
            timesMap[msg] = times + 1
            LePlayLog.i(TAG, "show times:${times + 1}")
            lastTimeMap[msg] = currentTime
            ToastUtils.toastMessage(msg)

        }
    }

    companion object {
        private const val MAX_TIMES = 3
        private const val MIN_DELAY_TIME = 60000
        private const val TAG = "TipsHelper"

        /**
         * SYNCHRONIZED lazy creates the instance once, on the first access to instance.
         */
        private val sInstance: TipsHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { TipsHelper() }

        val instance: TipsHelper
            get() = sInstance
    }
}
