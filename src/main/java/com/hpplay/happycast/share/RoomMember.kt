/*
 * Holds one room participant's record as a plain data class. The icon and username may be null,
 * and areaNotChina defaults to false.
 */
package com.hpplay.happycast.share

data class RoomMember(
    val appId: Int,
    val createTime: String,
    val dType: Int,
    val icon: String?,
    val id: Long,
    val isMic: Int,
    val isSpeaker: Int,
    val ismain: Int,
    val leaveTime: String,
    val role: Int,
    val status: Int,
    val uid: String,
    val username: String?,
    val uuid: Long,
    val isshare: Int,
    val areaNotChina: Boolean = false,
    val ipInfo: IpInfo
)
