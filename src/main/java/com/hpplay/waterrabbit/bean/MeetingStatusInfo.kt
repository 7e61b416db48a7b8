/*
 * Pairs a numeric status with a string code in a mutable data holder.
 */
package com.hpplay.waterrabbit.bean

data class MeetingStatusInfo(var status: Int, var code: String)
