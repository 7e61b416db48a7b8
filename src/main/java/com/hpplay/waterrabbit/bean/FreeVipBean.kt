/*
 * Mutable holder of free VIP values, with status defaulting to 0; toString gives a brace-style
 * listing of all five fields in place of the data-class default.
 */
package com.hpplay.waterrabbit.bean

data class FreeVipBean(
    var status:Int=0,
    var freeTime:Int,
//    当前用户获取VIP天数
    var inviteeVipDays:Int,
//邀请人数
    var inviterNum:Int,
//邀请一个老用户赠送VIP天数
    var inviterVipDays:Int,
) {
    override fun toString(): String {
        return "FreeVipBean{status:$status,freeTime:$freeTime,inviteeVipDays:$inviteeVipDays inviterNum:$inviterNum inviterVipDays:$inviterVipDays} "
    }
}
