/*
 * Limits how often poor-network toasts appear, for either the local user or the teammate. Each
 * checkNetworkQuality call updates state kept in this object. A switch between good and bad
 * network, or a change in who is affected while bad, restarts the toast count. While bad, at most
 * three toasts are shown, with gaps of 0, 30 and 60 seconds. The count also restarts five minutes
 * after its last restart, so the warnings come back during a long outage. reset clears every
 * field.
 */
package com.hpplay.happycast.share.tools

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.ToastUtils

/**
 * 网络状况提示 工具类
 */
object NetQualityTool {

    private const val TAG = "NetQualityTool"

    /**
     * Holds the last reported state, so each new report can be compared with it to find a
     * transition.
     */
    private var isInBadNetwork = false

    private var lastToastTime = 0L
    private var toastCount = 0
    private var lastBadNetworkType = -1  // 记录上一次差网的类型
    private var lastBadNetworkTime = 0L  // 记录上次差网的时间

    private const val FIRST_INTERVAL = 0L      // 第一次立即提示
    private const val SECOND_INTERVAL = 30000L // 第二次延迟30秒
    private const val NORMAL_INTERVAL = 60000L // 第三次及以后延迟60秒
    private const val RESET_INTERVAL = 300000L // 5分钟内没有切换差网类型则重置次数

    /**
     * 重置Toast计数
     */
    private fun resetToastCount() {
        toastCount = 0
        lastToastTime = 0L
        LePlayLog.i(TAG, "Reset toast count")
    }

    /**
     * 显示Toast
     */
    private fun showToast(isInitiator: Boolean) {
        val content = if (isInitiator) "你的网络不佳" else "对方网络不佳"
        ToastUtils.toastMessage(content)
    }

    /**
     * 检查是否需要提示网络质量
     * @param isInitiator true表示是自己网络差，false表示队友网络差
     * @param isNetworkBad 是否网络不佳
     */
    fun checkNetworkQuality(isInitiator: Boolean, isNetworkBad: Boolean) {
        val currentTime = System.currentTimeMillis()
        // Records who is affected, so a switch from self to teammate while still bad starts a new
        // episode.
        val currentNetworkType = if (isInitiator) 0 else 1  // 0表示自己，1表示队友

        // 如果网络状态发生变化
        if (isNetworkBad != isInBadNetwork || (isNetworkBad && lastBadNetworkType != currentNetworkType)) {
            isInBadNetwork = isNetworkBad
            if (isNetworkBad) {
                lastBadNetworkTime = currentTime
                lastBadNetworkType = currentNetworkType
                resetToastCount()
            } else {
                resetToastCount()
            }
        }

        // 如果不是差网状态，直接返回
        if (!isNetworkBad) {
            return
        }

        // 检查是否需要重置次数（超过5分钟没有切换差网类型）
        if (currentTime - lastBadNetworkTime > RESET_INTERVAL) {
            // Example: the network has been bad since t=0 and three toasts were shown; a bad
            // report at t=301 s resets the count and the window start, so toasts begin again.
            resetToastCount()
            lastBadNetworkTime = currentTime
            lastBadNetworkType = currentNetworkType
        }

        // 检查是否达到最大提示次数
        if (toastCount >= 3) {
            LePlayLog.i(TAG, "Max toast count reached")
            return
        }

        // 检查间隔时间
        val interval = when(toastCount) {
            0 -> FIRST_INTERVAL
            1 -> SECOND_INTERVAL
            else -> NORMAL_INTERVAL
        }

        // 如果距离上次提示时间超过间隔时间，则显示提示
        if (currentTime - lastToastTime > interval) {
            showToast(isInitiator)
            lastToastTime = currentTime
            toastCount++
            LePlayLog.i(TAG, "Show toast count: $toastCount, type: ${if (isInitiator) "自己" else "对方"}")
        }
    }

    /**
     * 重置所有状态
     */
    fun reset() {
        resetToastCount()
        lastBadNetworkTime = 0L
        isInBadNetwork = false
        lastBadNetworkType = -1
        LePlayLog.i(TAG, "Reset all states")
    }
}
