package com.bytedance.sdk.commonsdk.biz.proguard.castlimit

import android.content.Context
import android.view.ViewGroup

/**
 * 镜像限时倒计时，交给 [MirrorLimitTimeView]。
 */
class p2(context: Context) {
    private val view = MirrorLimitTimeView(context)

    fun A() = view.showLimitView()

    fun B() = view.startCountTime()

    fun C() = view.stopCountTime()

    fun o(from: String) = view.hideLimitView(from)

    fun x(container: ViewGroup?) = view.attachTo(container)
}
