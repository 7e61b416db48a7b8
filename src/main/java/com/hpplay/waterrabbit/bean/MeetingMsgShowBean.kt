/*
 * Holds an integer type, a nullable user id, name and icon URL, and a first-show flag; toString
 * prints all of them.
 */
package com.hpplay.waterrabbit.bean

/**
 * 会议弹窗信息
 */
class MeetingMsgShowBean(
    var type:Int,
    var userId:String?,
    var userName:String?,
    var userIconUrl:String?,
    var isFirstShow:Boolean,

) {
    override fun toString(): String {
        return "MeetingMsgShowBean(type=$type,userId='$userId' userName='$userName', userIconUrl=$userIconUrl, isFirstShow=$isFirstShow)"
    }
}
