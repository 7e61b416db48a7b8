/*
 * Callback that receives a result code and a list of whiteboard Views.
 */
package com.hpplay.sdk.source.common.mpi.meeting.callback;

import android.view.View;

import java.util.List;

public interface IGetWhiteBoardCallback {
    void onGetWhiteBoard(int resultCode, List<View> whiteboards);
}
