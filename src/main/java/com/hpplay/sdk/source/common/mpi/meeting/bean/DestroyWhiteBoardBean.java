/*
 * Pairs the ID of a whiteboard to destroy with the callback that receives the result code.
 */
package com.hpplay.sdk.source.common.mpi.meeting.bean;

import com.hpplay.sdk.source.common.mpi.meeting.callback.IDestroyWhiteBoardCallback;

import java.io.Serializable;

/**
 * @Description: 销毁白板参数
 */
public class DestroyWhiteBoardBean implements Serializable {
    public long whiteboardID;
    public IDestroyWhiteBoardCallback callback;

}
