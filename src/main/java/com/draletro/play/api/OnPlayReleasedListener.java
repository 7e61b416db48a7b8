package com.draletro.play.api;

/**
 * Reports the release status and error.
 */
public interface OnPlayReleasedListener {
    /**
     * 当播放器被释放时被调用
     * @param status 状态
     * @param err 错误码
     * @param isRecover 是否满足恢复条件
     * @param msg 描述
     */
    void onReleased(int status, int err, boolean isRecover, String msg);
}
