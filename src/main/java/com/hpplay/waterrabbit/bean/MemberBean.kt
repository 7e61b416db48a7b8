/*
 * Wraps a UserInfoBean with host and manager flags plus mic, speaker, sound level, type and mute
 * numbers, all defaulting to 0.
 */
package com.hpplay.waterrabbit.bean

import com.hpplay.sdk.source.common.mpi.meeting.bean.UserInfoBean

data class MemberBean(
    var infoBean: UserInfoBean,
    var isHost: Boolean,
    var isManager: Boolean,
    var micStatus: Int? = 0,
    var speakerStatus: Int? = 0,
    var micSoundLevel: Int? = 0,
    var dType: Int = 0,
    var muteFlag: Int = 0
)
