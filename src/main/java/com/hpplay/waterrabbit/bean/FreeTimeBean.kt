/*
 * Mutable data holder for free-time values, with time defaulting to 0; toString replaces the
 * data-class default with a brace-style listing of all five fields.
 */
package com.hpplay.waterrabbit.bean

data class FreeTimeBean(
    var type:Int,
    var time:Int=0,
    var totaltime:Int,
    var overLimit:Int,
    var incentivAdsSendtime:Int,
) {
    override fun toString(): String {
        return "FreeTimeBean{type:$type,time:$time,totaltime:$totaltime overLimit:$overLimit incentivAdsSendtime:$incentivAdsSendtime} "
    }
}
