package com.bytedance.sdk.commonsdk.biz.proguard.wk

import com.hpplay.common.logcollector.LePlayLog

/**
 * Log entry of the voice assistant code: writes through the app's [LePlayLog].
 */
object Logger {
    @JvmStatic
    fun d(tag: String, msg: String) {
        LePlayLog.d(tag, msg)
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        LePlayLog.e(tag, msg)
    }
}
