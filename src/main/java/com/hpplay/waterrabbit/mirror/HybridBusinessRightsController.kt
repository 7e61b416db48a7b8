/*
 * Answers rights questions for a receiver by passing its id and login status, taken from a map or
 * given directly, to a `UserRightModel` lookup. It then reduces the returned `UserRightBean` to a
 * (flag, count) pair for the caller. `startCheck` asks the daily-frequency limit endpoint, and
 * `checkAlbumCloudCarouselRights` asks the combined rights endpoint. Both deliver their answer
 * only through the callback, once the HTTP request finishes.
 */
package com.hpplay.waterrabbit.mirror

class HybridBusinessRightsController {

    private var userRightModel = UserRightModel()

    companion object {
        const val TAG = "HybridBusinessRightsController"

        /**
         * 远程镜像分辨率设置
         */
        const val RIGHT_CODE_CLOUD_MIRROR_RESOLUTION = "wan_mirror_switch_resolution"

        /**
         * 局域网镜像分辨率设置
         */
        const val RIGHT_CODE_LAN_MIRROR_RESOLUTION = "lan_mirror_switch_resolution"

        /**
         * 播放速率设置
         */
        const val RIGHT_CODE_PLAY_SPEED = "play_speed"

        /**
         * 相册云端轮播
         */
        const val RIGHT_CODE_ALBUM_CLOUD_CAROUSEL = "album_cloud_carousel"

        /**
         * 接收端投屏免广告
         */
        const val RIGHT_CODE_RECEIVER_CAST_FREE_AD = "receiver_cast_free_ad"

        /**
         * 开屏免广告
         */
        const val RIGHT_CODE_SPLASH_FREE_AD = "sender_open_sceen_free_ad"

        const val RECEIVER_UUID = "uuid_r"
        const val RECEIVER_LOGIN_STATUS = "login_status_r"

        const val LIMIT_CODE_PARAM = "daily_frequency"
    }

    /**
     * 查询权益次数
     * @param rightsCode 权益code
     * @param callback [Boolean] 是否有次数、[Int] 剩余次数
     */
    fun startCheck(
        map: Map<String, Any?>,
        rightsCode: String,
        callback: (hasCount: Boolean?, remainCount: Int?) -> Unit
    ) {
        // A missing key yields null, but a present non-String value makes the `as String?` cast
        // throw.
        val receiverCode = map[RECEIVER_UUID] as String?

        val status = map[RECEIVER_LOGIN_STATUS] as String?
        val loginStatus = when (status) {
            // A missing login status is sent to the server as "-1".
            null -> "-1"
            else -> status
        }
        userRightModel.checkLimit(
            receiverCode,
            loginStatus,
            rightsCode,
            LIMIT_CODE_PARAM
        ) {
            when (it) {
                null -> {
                    // A failed or empty response is reported as no count, with zero remaining.
                    callback.invoke(false, 0)
                }
                else -> {
                    // Only a limit of -1 counts as having a count, and the server's remainTimes is
                    // passed through either way; for example, limit 5 with remainTimes 3 yields
                    // (false, 3).
                    if (it.limit == -1) {
                        callback.invoke(true, it.remainTimes)
                    } else {
                        callback.invoke(false, it.remainTimes)
                    }
                }
            }

        }

    }

    /**
     * 购买商品后的权益检测
     * @param rightsCode 权益code
     * @param callback hasRight 是否购买了权益，remainCount 试用剩余次数
     */
    fun checkAlbumCloudCarouselRights(
        receiverUuid: String?,
        receiverIsLogin: String?,
        rightsCode: String,
        callback: (hasRight: Boolean?, remainCount: Int?) -> Unit
    ) {
        userRightModel.checkRight(receiverUuid, receiverIsLogin, rightsCode) {
            // A null response and serverControl=false both give (null, 0), so the caller can tell
            // "not controlled" apart from "no right".
            if (it == null || !it.serverControl) {
                callback(null, 0)
            } else {
                if (it.rightsResult?.isHasRights == "1") {
                    callback(true, it.remainTimes)
                } else {
                    // Without purchased rights the count is -1 rather than the server's
                    // remainTimes.
                    callback(false, -1)
                }
            }
        }
    }

}
