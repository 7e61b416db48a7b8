/*
 * Decides whether LAN mirroring may go ahead and reports the outcome as (state, seconds) through a
 * callback. With no network, or when the request fails, it falls back to the parent's
 * `checkLocal`. Otherwise it asks `UserRightModel.checkRight` for "lan_mirror" and maps the bean
 * in `onResponse`. On the offline path the callback runs before `startCheck` returns; on the
 * network path it runs later, from the HTTP callback.
 */
package com.hpplay.waterrabbit.mirror

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.NetWorkUtils
import com.hpplay.common.util.Utils
import com.hpplay.waterrabbit.bean.UserRightBean

class LocalMirrorController : AbstractMirrorController("local_mirror_limit_time") {

    companion object {
        const val TAG = "AbstractMirrorController_Local"
        const val SENDER_TOKEN = "token_s"
        const val RECEIVER_UUID = "uuid_r"
        const val RECEIVER_LOGIN_STATUS = "login_status_r"

        const val RIGHT_CODE = "lan_mirror"
    }

    private var userRightModel = UserRightModel()

    override fun startCheck(map: Map<String, Any>, callback: (state: Int, remain: Int) -> Unit) {
        // The offline branch returns before any request is made.
        if (!NetWorkUtils.isAvailable(Utils.getContext())) {
            val result = checkLocal("Bad Net", RIGHT_CODE)
            return callback(result.first, result.second)
        }
        val receiverCode = map[RECEIVER_UUID] as String?

        val loginStatus = when (map[RECEIVER_LOGIN_STATUS] as String?) {
            // Same "-1" default for a missing login status as the other controller.
            null -> "-1"
            else -> map[RECEIVER_LOGIN_STATUS] as String
        }
        userRightModel.checkRight(
            receiverCode,
            loginStatus,
            RIGHT_CODE
        ) {
            val result: Pair<Int, Int> = when (it) {
                null -> {
                    checkLocal("response fail", RIGHT_CODE)
                }
                else -> {
                    onResponse(it)
                }
            }
            callback(result.first, result.second)
        }
    }

    /**
     * Only logs; it does not clear any cache.
     */
    override fun clearCache(flag: String) {
        printLog(TAG, "clearCache for $flag")
    }

    /**
     * 返回 (状态, 剩余秒数)：0 无权益，1 试用，2 完整权益
     */
    private fun onResponse(response: UserRightBean): Pair<Int, Int> {
        if (response.serverControl) {
            if (response.rightsResult?.isHasRights == "1") {
                // A trial right needs a positive duration in minutes; a null or non-positive value
                // is treated as no right.
                if (response.tryFlag == "1") {
                    val minutes = response.duration
                    if (minutes == null || minutes <= 0) {
                        printLog(TAG, "right no: $minutes")
                        return Pair(0, 0)
                    }
                    printLog(TAG, "right try: $minutes")
                    // Minutes become seconds, so 30 gives 1800.
                    var second = minutes * 60
                    if (response.isExpe == 1) {
                        // In experience mode the time left before expeEndTime replaces the
                        // duration; for example, an end time 90500 ms after systime gives 90
                        // seconds.
                        second = countRemainDuration(response.expeEndTime, response.systime)
                        printLog(TAG, "免费投屏的体验时长剩余：${second}s")
                    }
                    // Both values are cached before the result is handed back, so they are already
                    // stored when the caller acts on state 1.
                    cacheLimitDuration(second)
                    cacheRemainTimes(response.remainTimes, response.closeWaitSecond)
                    return Pair(1, second)
                }
                printLog(TAG, "fullRight")
                // Full rights carry -1 seconds, meaning there is no time limit to apply.
                return Pair(2, -1)
            }
            printLog(TAG, "no right")
            return Pair(0, 0)
        }
        // When the server does not control this right, the decision is made locally, the same as
        // when offline.
        return checkLocal("serverControl=false", RIGHT_CODE)
    }

    /**
     * Integer division truncates toward zero, so an end time in the past gives a negative or zero
     * result, and `toInt` keeps only the low 32 bits of the Long.
     */
    private fun countRemainDuration(expeEndTime: Long, sytemTime: Long): Int {
        val second = (expeEndTime - sytemTime) / 1000
        LePlayLog.online(
            TAG,
            "expeEndTime:" + expeEndTime + ",sytemTime:" + sytemTime + " ms:" + (expeEndTime - sytemTime) + " second:" + second
        )
        return second.toInt()
    }

}
