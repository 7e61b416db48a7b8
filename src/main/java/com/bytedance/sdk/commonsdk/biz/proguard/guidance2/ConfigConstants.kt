/*
 * Holds a fixed integer channel id and a string hash key as compile-time constants.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

/**
 * 配置常量
 */
object ConfigConstants {

    const val channelId = 23896

    const val hashKey = "YOUR_APP_KEY"
}
