/*
 * Carries one right's code, name, limit parameters and a wait defaulting to zero.
 */
package com.hpplay.waterrabbit.bean

class Rights(
    var rightsCode: String,           //权益编码
    var rightsName: String,           //权益名称
    var limitParams: ArrayList<LimitParams>,    //权益限制参数
    var closeWaitSecond: Int = 0
)
