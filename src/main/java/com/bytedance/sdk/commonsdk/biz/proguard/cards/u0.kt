package com.bytedance.sdk.commonsdk.biz.proguard.cards

/**
 * 缩放指引提示的曝光与关闭上报，交给 [ZoomReporter]。
 */
class u0(private val reporter: ZoomReporter) {
    /** 提示关闭，reason 为 tap / gesture / timeout / leave */
    fun e(reason: String) = reporter.dismissTip(reason)

    /** 提示曝光 */
    fun f(isFirst: Boolean) = reporter.showTip(isFirst)
}
