/*
 * Callback that receives a result code and the View of a newly created whiteboard.
 */
package com.hpplay.sdk.source.common.mpi.meeting.callback;

import android.view.View;

/**
 * @Description: 创建白板回调
 */
public interface ICreateWhiteBoardCallback {
    void onCreateWhiteBoard(int resultCode, View createWhiteboardView);
}
