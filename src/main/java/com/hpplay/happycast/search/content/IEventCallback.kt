/*
 * Receives playback milestones (first frame and end) and clicks on cast, next, previous, sync and
 * user.
 */
package com.hpplay.happycast.search.content

interface IEventCallback {
    /**
     * 视频播放进入到第一帧
     */
    fun onCastStart()

    /**
     * 视频播放结束
     */
    fun onCastEnd()

    /**
     * 点击投屏
     */
    fun onCastClick()

    fun onNextClick()
    fun onPreviousClick()

    /**
     * 点击同步
     */
    fun onSyncClick()

    /**
     * 点击用户
     */
    fun onUserClick()
}
