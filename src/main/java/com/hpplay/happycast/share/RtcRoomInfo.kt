/*
 * Holds one RTC room's data as a plain value: four required strings are set at construction, while
 * the other fields have defaults and most can be changed afterwards.
 */
package com.hpplay.happycast.share

import com.hpplay.waterrabbit.control.CastRightsHelper

/**
 * remainTimes is the only Int that defaults to -1 instead of 0, and equals and hashCode include
 * the var fields, so changing one changes the hash.
 */
data class RtcRoomInfo(
        val pol: String,
        val roomCode: String,
        val token: String,
        val uid: String,
        val roomCreateTime: String? = null,
        val roomName: String? = null,
        var status: Int = 0,
        var createTime: String? = null,
        var ismain: Int = 0,
        var name: String? = null,
        var sysTime: String? = null,
        var hasRights: Int = 0,
        var minutes: Int = 0,
        var closeWaitSecond: Int = 0,
        var code: String? = null,
        var roomBusiType: Int = 0,//房间业务类型
        var remainTimes: Int = -1,
        var degradeConfig: CastRightsHelper.DegradeConfig? = null,
        var isMicrophoneOpen: Boolean = false


)
