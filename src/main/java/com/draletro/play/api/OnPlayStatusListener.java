package com.draletro.play.api;

/**
 * rSubStat carries the sub-status next to status.
 */
public interface OnPlayStatusListener {
    /**
     * 播放器运行状态回调接口
     * @param status 状态机状态
     * @param errCode 错误码（0 表示无错误）
     * @param origErr 保留错误码
     * @param errMsg 错误描述，如 play是已启动成功。/某个操作失败!
     */
    void onStatus(int status, int rSubStat, int errCode, int origErr, String errMsg);
}
