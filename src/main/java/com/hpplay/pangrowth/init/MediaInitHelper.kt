/*
 * Starts the DJXHolder SDK with the application and keeps shared flags about mode, user status and
 * run state that other code reads and writes. init is the entry point and hands off to initDp.
 */
package com.hpplay.pangrowth.init

import android.app.Application

import androidx.annotation.Keep

import com.bytedance.sdk.commonsdk.biz.proguard.djx.DJXHolder
import com.hpplay.common.logcollector.LePlayLog

import kotlin.jvm.JvmField

@Keep
object MediaInitHelper {

    @JvmField
    var isTeenMode: Boolean = false
    
    var isDPStarted: Boolean = false

    // 用户是否新用户
    var newUser: Boolean = false
    var aliveSec = 0
    var disableABTest: Boolean = false
    const val TAG = "MediaInitHelper"

    private fun initDp(application: Application) {
        LePlayLog.i(TAG, "initDp")
        DJXHolder.init(application)
        DJXHolder.startSdk()
    }

    /**
     * Any exception while starting the SDK is printed and swallowed, so a caller cannot tell from
     * this call whether startup worked.
     */
    fun init(application: Application) {
        try {
            initDp(application)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
