/*
 * Passes super_connect right requests for a receiver to UserRightModel. It reads the receiver's
 * uuid and login status from the map and adds a fixed right code and the daily_frequency limit
 * parameter.
 */
package com.hpplay.waterrabbit.mirror

class DmrRightsController {
    private var userRightModel: UserRightModel

    init {
        userRightModel = UserRightModel()
    }

    fun deductSupperConnectCount(map: Map<String, Any>, callback: (Int?) -> Unit) {
        // A missing uuid is passed on as null, and a missing login status becomes "-1".
        val uuid = map[RECEIVER_UUID] as String?
        val loginStatus = map[RECEIVER_LOGIN_STATUS] as String? ?: "-1"
        userRightModel.deductSupperConnectCount(
            uuid,
            loginStatus,
            RIGHT_CODE,
            LIMIT_CODE_PARAM,
            callback
        )
    }

    fun startCheck(map: Map<String, Any>, callback: (Int?, Int?, Int?) -> Unit) {
        val uuid = map[RECEIVER_UUID] as String?
        val loginStatus = map[RECEIVER_LOGIN_STATUS] as String? ?:"-1"
        userRightModel.checkLimit(
            uuid,
            loginStatus,
            RIGHT_CODE,
            LIMIT_CODE_PARAM
        ) {
            // The third value tells the caller whether a result arrived: 0 with zero limits when
            // none did, and 1 next to the limit and the incentive-ads limit when one did.
            if (it == null) {
                callback.invoke(0, 0, 0)
            } else {
                callback.invoke(it.limit, it.incentiveAdsLimit, 1)
            }
        }
    }

    companion object {
        const val TAG: String = "DmrRightsController"

        const val RECEIVER_UUID = "uuid_r"
        const val RECEIVER_LOGIN_STATUS = "login_status_r"

        const val RIGHT_CODE = "super_connect"
        const val LIMIT_CODE_PARAM = "daily_frequency"
    }

}
