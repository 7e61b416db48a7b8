package com.hpplay.waterrabbit.event

/**
 * Holds the fields of a passed message. Only state has a default, and meetingID must be set.
 */
data class PassDataObject(
    val passtype: Int?,
    val interacttype: Int?,
    val uid: String?,
    val appID: String?,
    var state: Int = 0,
    var meetingID: String,
    var msg: String?,
    var isLogin: Int?
)
