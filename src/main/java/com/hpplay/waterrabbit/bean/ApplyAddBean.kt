package com.hpplay.waterrabbit.bean

/**
 * 拓展请求信息
 */
data class ApplyAddBean(
    /**
     * 获取时间间隔，单位：秒
     */
    var applyTimeOutSeconds: Int,
)
