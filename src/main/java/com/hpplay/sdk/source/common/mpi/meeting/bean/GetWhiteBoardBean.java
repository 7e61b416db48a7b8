/*
 * Carries only the callback that receives a result code and the list of whiteboard Views.
 */
package com.hpplay.sdk.source.common.mpi.meeting.bean;

import com.hpplay.sdk.source.common.mpi.meeting.callback.IGetWhiteBoardCallback;

import java.io.Serializable;

/**
 * @Description: 获取白板参数
 */
public class GetWhiteBoardBean implements Serializable {

    public IGetWhiteBoardCallback callback;
}
