package com.bytedance.sdk.commonsdk.biz.proguard.videoanim

/**
 * VideoItem 動畫回調生命週期
 */
interface AnimationCallback {
    /**
     * 動畫開始回調
     */
        fun onStart()
    /**
     * 動畫更新回調
     */
    fun onFrameUpdate(frame: Int, percentage: Double)
    /**
     * 動畫完成回調
     */
    fun onFinished()

    /**
     * 動畫暫停回調
     */
    fun onPause()
}
