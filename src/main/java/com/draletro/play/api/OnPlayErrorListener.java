package com.draletro.play.api;

/**
 * Reports an error code and message.
 */
public interface OnPlayErrorListener {
    /**
     * 当播放器发生错误时被调用
     * @param errCode 错误码
     * @param origErr 保留错误码
     * @param msg 错误描述
     */
    void onError(int errCode, int origErr, String msg);
}
