/*
 * Decides how long a mirror session may run, using member rights held in memory for the receiver
 * and the sender. Subclasses implement startCheck and fill the two rights beans before calling
 * checkLocal. checkLocal asks checkRightInternal about each side and maps the answer to a pair of
 * state and seconds: 2 for unlimited, 1 for a time limit and 0 for none. Along the way it stores
 * the chosen limit under the subclass's preference key and passes any daily count to
 * LimitCastHelper.
 */
package com.hpplay.waterrabbit.mirror

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.SpUtils
import com.hpplay.waterrabbit.bean.MemberRightsBean
import com.hpplay.waterrabbit.helper.LimitCastHelper

/**
 * limitTimeKey names the preference entry that cacheLimitDuration writes, and each subclass passes
 * in its own key.
 */
abstract class AbstractMirrorController(var limitTimeKey: String) {
    var receiverRightsBean: MemberRightsBean? = null //接收端权益属性
    var senderRightsBean: MemberRightsBean? = null //发送端权益属性

    fun printLog(tag: String = TAG, msg: String) {
        LePlayLog.online(tag, msg)
    }

    fun cacheLimitDuration(duration: Int) {
        printLog(msg = "cacheLimitDuration:$duration s")
        // The value is stored exactly as passed; checkLocal converts minutes to seconds before
        // calling.
        SpUtils.putInt(limitTimeKey, duration)
    }

    fun cacheRemainTimes(times: Int?, closeWaitSecond: Int?) {
        LimitCastHelper.getInstance().setRemainTimesAndWaitSecond(times, closeWaitSecond)
    }

    //校验本地用户权益
    fun checkLocal(flag: String, rightCode: String): Pair<Int, Int> {
        // The receiver is checked first, and an unlimited receiver returns before the sender is
        // read, so the sender's daily count is then never cached.
        var receiverLimitTime = checkRightInternal("receiver", receiverRightsBean, rightCode)
        if (receiverLimitTime == RIGHT_LIMIT_TIME) {//无限
            printLog(msg = "[$flag] uid: " + SDKManager.getInstance().connectedUid + " $rightCode")
            return Pair(2, RIGHT_LIMIT_TIME)
        }
        var senderLimitTime = checkRightInternal("sender", senderRightsBean, rightCode)
        if (senderLimitTime == RIGHT_LIMIT_TIME) {
            printLog(msg = "[$flag] phone: " + SpUtils.getString("mobile", "") + " 的用户有权益:$rightCode")
            return Pair(2, RIGHT_LIMIT_TIME)
        }
        // A timed sender limit wins over a timed receiver limit: a sender limit of 10 minutes and
        // a receiver limit of 5 give Pair(1, 600), and 600 is cached.
        if (senderLimitTime > 0) {
            var senderLimitTimeS = senderLimitTime * 60
            cacheLimitDuration(senderLimitTimeS)
            printLog(msg = "[$flag]senderLimitTime=$senderLimitTimeS")
            return Pair(1, senderLimitTimeS)
        }
        printLog(msg = "[$flag] receiverLimitTime=$receiverLimitTime")
        if (receiverLimitTime > 0) {
            var receiverLimitTimeS = receiverLimitTime * 60
            cacheLimitDuration(receiverLimitTimeS)
            return Pair(1, receiverLimitTimeS)
        }
        // This is reached when neither side gave -1 or a positive value, for example both left at
        // -99. Caching 0 replaces any earlier limit.
        cacheLimitDuration(0)
        return Pair(0, 0)
    }


    //默认 -99 ,限制设置的广告免除 -1
    private fun checkRightInternal(
        flag: String,
        data: MemberRightsBean?,
        rightCode: String
    ): Int {
        // This stays at -99 unless a matching right carries a single_duration_min parameter. A
        // parameter value of -1 is then read as unlimited by checkLocal.
        var limitTime = DEFAULT_LIMIT_TIME
        data?.rights?.forEach {
            // Only the ad_free code returns early, and that right's parameters are ignored.
            if (it.rightsCode == rightCode && rightCode == RIGHT_CODE_FREE_AD) {
                printLog(msg = "$flag:checkRightInternal 免广告权益+++++++")
                return RIGHT_LIMIT_TIME
            }
            if (it.rightsCode == rightCode && it.limitParams.size > 0) {
                it.limitParams.forEach { param ->
                    printLog(msg = "$flag:checkRightInternal code:${param.limitParamCode} val:${param.limitParamVal}")
                    if (param.limitParamCode == SINGLE_DURATION_MIN) {
                        // If several duration parameters match, the last one wins.
                        limitTime = param.limitParamVal
                    }
                    if (param.limitParamCode == DAILY_FREQUENCY) {
                        // A wait of zero or less falls back to 300 seconds.
                        val closeWaitSecond = if (it.closeWaitSecond > 0) {
                            it.closeWaitSecond
                        } else {
                            300
                        }
                        // This runs during the check, so when both sides carry a daily count, the
                        // sender's call comes second and its values are the ones left in
                        // LimitCastHelper.
                        cacheRemainTimes(param.limitParamVal, closeWaitSecond)
                    }
                }
            }
        }
        return limitTime
    }

    open fun clearCache(flag: String) {}
    abstract fun startCheck(map: Map<String, Any>, callback: (Int, Int) -> Unit)


    companion object {
        const val TAG: String = "AbstractMirrorController"

        const val DEFAULT_LIMIT_TIME: Int = -99

        const val RIGHT_LIMIT_TIME: Int = -1

        const val RIGHT_CODE_FREE_AD: String = "ad_free"

        //投屏限制时长 单位 分钟
        const val SINGLE_DURATION_MIN = "single_duration_min"

        //每日投屏次数
        const val DAILY_FREQUENCY = "daily_frequency"
    }
}
