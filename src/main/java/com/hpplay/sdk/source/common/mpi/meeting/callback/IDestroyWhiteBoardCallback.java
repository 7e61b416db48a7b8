/*
 * Callback that receives only the result code of a whiteboard destroy request.
 */
package com.hpplay.sdk.source.common.mpi.meeting.callback;

/**
 * @Description: 销毁白板回调参数
 */
public interface IDestroyWhiteBoardCallback {
    void onDestroyWhiteBoard(int resultCode);
}
