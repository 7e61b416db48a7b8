/*
 * Applies the cloud mirror right. When the map says the server controls it, the server's duration,
 * remaining count and wait time are used directly. Otherwise, or when the flag is absent, the
 * decision falls back to checkLocal with the cloud_mirror code. The result is passed to the
 * callback synchronously as the same state and value pair that checkLocal returns.
 */
package com.hpplay.waterrabbit.mirror

import com.hpplay.member.SyncDataCenter

class CloudMirrorController : AbstractMirrorController("cloud_mirror_limit_time") {


    /**
     * Unlike checkLocal, this does not multiply the duration by 60 before caching and returning
     * it.
     */
    private fun onResponse(limitTime: Int): Pair<Int, Int> {
        return if (limitTime == RIGHT_LIMIT_TIME) { //无限
            Pair(2, limitTime)
        } else if (limitTime > 0) {
            cacheLimitDuration(limitTime)
            Pair(1, limitTime)
        } else {
            Pair(0, 0)
        }
    }

    override fun startCheck(map: Map<String, Any>, callback: (Int, Int) -> Unit) {
        if (map.containsKey(SyncDataCenter.CONTROL_BY_SERVER)) {
            // When the flag is present, the map must hold a Boolean here and Int values under the
            // three server keys, or the casts throw.
            val controlByServer = map[SyncDataCenter.CONTROL_BY_SERVER] as Boolean
            var result: Pair<Int, Int>
            if (controlByServer) {//是否服务器管控
                val duration = map[SyncDataCenter.RIGHT_DURATION] as Int
                printLog(TAG, "startCheck:${duration}")
                val remainTimes = map[SyncDataCenter.REMIND_TIMES] as Int
                val closeWaitSecond = map[SyncDataCenter.CLOSE_WAIT_SECOND] as Int
                cacheRemainTimes(remainTimes, closeWaitSecond)
                result = onResponse(duration)
            } else {
                result = checkLocal("serverControl=false", RIGHT_CODE)
            }
            callback.invoke(result.first, result.second)
        } else {
            val result = checkLocal("Map_Empty", RIGHT_CODE)
            callback.invoke(result.first, result.second)
        }
    }

    companion object {
        const val RIGHT_CODE = "cloud_mirror"
        const val TAG: String = "AbstractMirrorController_Cloud"
    }
}
