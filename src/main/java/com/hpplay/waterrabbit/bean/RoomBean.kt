/*
 * Pairs nullable room info and room member in a Serializable data class, with type constants in
 * its companion.
 */
package com.hpplay.waterrabbit.bean

import java.io.Serializable

data class RoomBean(
    var roomInfo: RoomInfo?,
    var roomMember: RoomMember?
) : Serializable {
    companion object {
        /**
         * Types 0 and 2 both mean voice.
         */
        const val RAI_TYPE_0 = 0    //语音,默认
        const val RAI_TYPE_1 = 1    //视频
        const val RAI_TYPE_2 = 2    //语音
        const val RAI_TYPE_3 = 3    //访客

        //虚拟桌面类型,1是微心玩,2是阿里云
        const val DESKTOP_TYPE_WELL = 1
        const val DESKTOP_TYPE_ALI = 2
    }
}
