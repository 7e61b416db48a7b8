package com.hpplay.waterrabbit.bean

/**
 * equals and hashCode cover every field, vars included, so changing id or another var after using
 * this as a map or set key loses the entry.
 */
data class RoomInfo(
    var id: String?,
    val name: String?,
    val ispass: Int?,	//是否有开锁密码 0:无密码 1:有密码
    val pwd: String?,	    //  锁密码
    val code: String?,		//  房间号
    val status: Int?,	    // 	状态 0:准备中 1:正在通话 2:已结束 3:暂停
    val muteStatus: Int?,    // 	状态 0:关闭 1:开启
    val createUser: String?,	//  创建用户id
    val createTime: String?,	//  创建时间
    val type: Int?,//通话方式(0:视频对讲 1:语音对讲 2:视频注视 3:视频坐席 4:语音坐席)
    val credential: String?,//双方对讲ID token
    val meetingId: String?,// 会议号ID
    val token: String?,
    val minutes: Int?,
    var cloudType: Int = 1,
    var aliDesktopId: String?,
    var aliRegionId: String?,
    var aliRegionNumber: String?,
    var aliUserId: String?,
    var aliUserPwd: String?,
    var useWrCloud: Int = 0,//0:未启用云台，1:启用云台
    var wrInitParams: String?,//云台设备初始化参数 业务类型为视频坐席时下发
    var ticket: String? = null,
    var yunXinImRoomId: String? = null,
    var raiType: Int = 0,//AI 大屏选择标签
)
