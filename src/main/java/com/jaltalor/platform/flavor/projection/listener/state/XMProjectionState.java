package com.jaltalor.platform.flavor.projection.listener.state;

/**
 * Describe:投屏状态
 */
public enum XMProjectionState{
    /**
     * 创建
     */
    CREATE,
    /**
     * 开始播放
     */
    PLAY_START,
    /**
     * 播放暂停
     */
    PLAY_PAUSE,
    /**
     * 播放失败
     */
    PLAY_ERROR,
    /**
     * 播放停止
     */
    PLAY_STOP,
    /**
     * 播放完成
     */
    PLAY_COMPLETE,
    /**
     * 停止
     */
    STOP,
    /**
     * 错误
     */
    ERROR
}
