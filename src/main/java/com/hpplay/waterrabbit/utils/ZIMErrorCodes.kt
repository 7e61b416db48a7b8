package com.hpplay.waterrabbit.utils

//ZIM错误码
object ZIMErrorCodes {
    //6000121：用户未登录
    const val ZIM_USER_NOT_LOGIN = 6000121

    //6000203：用户未加入房间
    const val ZIM_USER_NOT_IN_ROOM = 6000203

    //6000304：房间不存在
    const val ZIM_ROOM_NOT_EXIST = 6000304

    //6000322：房间已解散，房间不存在。
    const val ZIM_ROOM_IS_DESTROY = 6000322

    //6000323：用户已经在房间中
    const val USER_IS_ALREADY_IN_ROOM = 6000323

    //1002053：房间重连
    const val ZIM_ROOM_RECONNECT = 1002053
}
