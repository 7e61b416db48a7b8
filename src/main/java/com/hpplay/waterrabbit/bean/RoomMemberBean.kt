package com.hpplay.waterrabbit.bean

/**
 * Every field is non-null and mutable. The is* flags and muteFlag are Ints rather than Booleans,
 * and the times are kept as strings.
 */
data class RoomMemberBean(
    var appId: Int,  // 应用id
    var castCode: String,  // 投屏码
    var createTime: String,  // 创建时间
    var dType: Int,
    var expireTime: String,  // 过期时间
    var icon: String,  // 头像
    var ismain: Int,  // 是否房间主人
    var iscast: Int,  // 是否正在投屏
    var isoper: Int,  // 是否是操作人
    var isshare: Int,  // 是否正在共享
    var leaveTime: String,  // 离开时间
    var mobile: String,  // 电话号码
    var roomid: String,  // 房间id
    var status: Int,
    var uid: String,  // 用户id
    var username: String,  // 用户名
    var isMic: Int,  // 是否开启麦克
    var isSpeaker: Int,  // 是否开启扬声器
    var muteFlag: Int,
) {
    /** "1" when the member is a manager of the room, as the member list sends it. */
    var isManager: String? = null

    /**
     * Device-type codes. The known types are 0 to 6, and -1 marks an unknown device.
     */
    companion object {
        const val DEVICE_TYPE_UNKNOWN = -1
        const val DEVICE_TYPE_ANDROID = 0
        const val DEVICE_TYPE_IOS = 1
        const val DEVICE_TYPE_TV = 2
        const val DEVICE_TYPE_PC = 3
        const val DEVICE_TYPE_MAC = 4
        const val DEVICE_TYPE_MINI_PROGRAM = 5
        const val DEVICE_TYPE_WEB = 6
    }
}
