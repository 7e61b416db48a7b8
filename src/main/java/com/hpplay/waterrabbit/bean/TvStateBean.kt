package com.hpplay.waterrabbit.bean

/**
 * TV state and space type.
 */
data class TvStateBean(
    val isInMeeting: Boolean,
    var spaceType: Int,
    val isSupportQuickCast: Boolean,
    val meetingId: String?,
    val isLogin: Boolean
)
