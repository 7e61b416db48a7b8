/*
 * Listener told when a whiteboard is added (given its View), removed (given its ID), or switched
 * from one ID to another.
 */
package com.hpplay.sdk.source.common.mpi.meeting.callback;

import android.view.View;

public interface IWhiteBoardManagerListener {
    // 白板管理监听器方法，用于通知白板变化
    void onWhiteboardAdded(View whiteboardView);
    void onWhiteboardRemoved(long whiteboardID);
    void onWhiteboardSwitched(long oldwhiteboardID, long newwhiteboardID);
}
