/*
 * Callback contract for SDK init, login, room membership, connection state and errors. Constants 0
 * and 1 are result codes, while 2 to 4 are room operation types, so the two int arguments of
 * onRoomResult come from separate sets despite sharing one numbering.
 */
package com.hpplay.sdk.source.common.mpi.im;

import java.util.ArrayList;

import org.json.JSONObject;

public interface IZegoIMStateListener {

    int RESULT_SUCCESSFUL = 0;
    int RESULT_FAILED = 1;
    int RESULT_TYPE_CREATE_ROOM = 2;
    int RESULT_TYPE_JOIN_ROOM = 3;
    int RESULT_TYPE_LEAVE_ROOM = 4;

    void onInitSDKResult(int errorCode);

    void onLoginResult(int errorCode);

    void onRoomResult(int errorCode, int type);

    void onRoomMemberJoined(ArrayList<ZegoIMUserInfo> userList, String roomID);

    void onRoomMemberLeft(ArrayList<ZegoIMUserInfo> userList, String roomID);

    void onConnectionStateChanged(int state, int event, JSONObject extendedData);

    void onRoomStateChanged(int reason, int errorCode, JSONObject extendedData, String roomID);

    void onError(int errorCode);


}
