package com.hpplay.waterrabbit.utils

import com.hpplay.common.logcollector.LePlayLog

/**
 * The meeting module's log entry: hands each line on to LePlayLog, so it lands in the app's log
 * and collector; online() lines are the ones reported with a log upload.
 */
object Logger {

    @JvmStatic
    fun d(tag: String?, msg: String?) {
        LePlayLog.d(tag, msg)
    }

    @JvmStatic
    fun i(tag: String?, msg: String?) {
        LePlayLog.i(tag, msg)
    }

    @JvmStatic
    fun w(tag: String?, msg: String?) {
        LePlayLog.w(tag, msg)
    }

    @JvmStatic
    fun w(tag: String?, throwable: Throwable?) {
        LePlayLog.w(tag, throwable)
    }

    @JvmStatic
    fun online(tag: String?, msg: String?) {
        LePlayLog.online(tag, msg)
    }
}
