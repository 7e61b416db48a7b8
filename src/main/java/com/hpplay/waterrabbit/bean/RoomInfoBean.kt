/*
 * Holds one room's details (name, password flag, codes, status, creator, member limit and rights)
 * in a mutable data class, so equality, hashing, toString and copy cover every constructor
 * property.
 */
package com.hpplay.waterrabbit.bean

import com.hpplay.waterrabbit.control.CastRightsHelper

/**
 * Callers must pass every field that has no default; when omitted, minutes, closeWaitSecond and
 * spaceType start at 0, remainTimes at -1 and degradeConfig at null.
 */
data class RoomInfoBean(
    var name: String,
    var ispass: Int,
    var pwd: String,
    var code: String,
    var castCode: String,
    var status: Int,
    var minutes: Int = 0,
    var muteStatus: Int,
    var createUser: String,
    var clientCreateUser: String,
    var createTime: String,
    var sysTime: String,
    var hasRights: Int,
    var type: Int,
    var createClientType: String,
    var maxMember: Int,
    var closeWaitSecond: Int = 0,
    var remainTimes: Int = -1,
    var id: String = "",
    var addRoomPerm: Int,
    var rights: String,
    var spaceType: Int = 0,
    var degradeConfig: CastRightsHelper.DegradeConfig? = null
)
