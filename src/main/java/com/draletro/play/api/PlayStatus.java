/*
 * States that playback can report, running from initialization through preparation, playing,
 * stopping and release to error.
 */
package com.draletro.play.api;

public enum PlayStatus {
    INIT,
    //鉴权失败
    AUTHFAILED,
    PREPAREING,
    PREPARED,
    PLAYING,
    PAUSE,
    STOPED,
    RELEASEING,
    RESTART,
    /**
     * 内存释放，后恢复
     */
    RECOVER,
    IDLE,
    ERROR,
    /**
     * 重新分配资源
     */
    REALLOCATE,
    /**
     * 非法
     */
    ILLEGAL


}
