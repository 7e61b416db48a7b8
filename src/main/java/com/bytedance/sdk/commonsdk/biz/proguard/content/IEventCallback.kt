package com.bytedance.sdk.commonsdk.biz.proguard.content

/**
 * 搜索页当前内容页对投屏状态与导航操作的响应。
 */
interface IEventCallback {
    /** 开始投屏 */
    fun onCastStarted()

    /** 投屏结束 */
    fun onCastStopped()

    /** 后退 */
    fun goBack()

    /** 前进 */
    fun goForward()

    /** 同步当前页面到电视 */
    fun onSync()

    /** 投当前内容 */
    fun startCast()
}
