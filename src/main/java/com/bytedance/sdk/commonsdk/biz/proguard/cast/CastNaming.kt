/*
 * Picks the cast wording from whether WebCastController reports an active web cast.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cast

import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastController

/**
 * 投屏方式的称呼，用于卡片状态与停止确认文案。
 */
object CastNaming {
    fun castLabel(): String = if (WebCastController.isCasting()) "网页投屏" else "投屏"
}
