/*
 * Callback that receives the integer result of setting room extra info.
 */
package com.hpplay.sdk.source.common.mpi.meeting.callback;

public interface ISetRoomExtraInfoCallback {
    void onResult(int resultCode);
}
