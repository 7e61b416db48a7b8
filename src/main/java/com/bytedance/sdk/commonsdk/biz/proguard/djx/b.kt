package com.bytedance.sdk.commonsdk.biz.proguard.djx

import android.app.Application

/** Short-drama SDK start-up steps, as the media module's init runs them: configure, then start. */
object b {
    @JvmStatic
    fun c(application: Application) = DJXHolder.init(application)

    @JvmStatic
    fun g() = DJXHolder.startSdk()
}
