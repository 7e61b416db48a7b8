/*
 * Holds one room member record as plain data; every property is nullable, so any value may be
 * absent.
 */
package com.hpplay.waterrabbit.bean

/**
 * Equality, hashing, copy and toString cover all eighteen properties; only createTime and the two
 * yunXin tokens can be reassigned after construction.
 */
data class RoomMember(
    var createTime: String?,
    val dType: Int?,
    val expireTime: String?,
    val icon: String?,
    val id: String?,
    val iscast: Int?,
    val ismain: Int?,
    val isoper: Int?,
    val isshare: Int?,
    val status: Int?,
    val leaveTime: String?,
    val roomid: String?,
    val token: String?,
    val uid: String?,
    val userId: String?,
    val username: String?,
    var yunXinImToken: String?,
    var yunXinToken: String?
)
