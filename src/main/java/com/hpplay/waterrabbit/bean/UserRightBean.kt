/*
 * Every field has a default, so an instance can be built with no arguments and filled in later.
 */
package com.hpplay.waterrabbit.bean

class UserRightBean {
    var rightsResult: RightsResult? = null
    var closeWaitSecond = 0
    var isExpe = 0
    var limit: Int? = null
    var incentiveAdsLimit: Int? = null
    var duration: Int? = null
    var tryFlag: String? = null
    var systime: Long = 0
    var expeEndTime: Long = 0
    var serverControl = true
    /**
     * Defaults to -1, while closeWaitSecond and isExpe start at 0.
     */
    var remainTimes = -1
}
