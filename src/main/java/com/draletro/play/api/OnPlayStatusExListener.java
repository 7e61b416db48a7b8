package com.draletro.play.api;

/**
 * Extended status callback.
 */
public interface OnPlayStatusExListener {
    /**
     * 播放器运行状态扩展回调接口
     * @param status 状态机状态
     * @param errCode 错误码（0 表示无错误）
     * @param errMsg 错误描述，如 play是已启动成功。/某个操作失败!
     */
    void onStatusEx(int status, int errCode, String errMsg);
}
