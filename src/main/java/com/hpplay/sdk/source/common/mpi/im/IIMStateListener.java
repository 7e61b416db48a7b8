package com.hpplay.sdk.source.common.mpi.im;

import java.util.ArrayList;

import org.json.JSONObject;

public interface IIMStateListener {

    /**
     * onRoomResult gets 0 or 1 as its result code and 2 to 4 as its type, so the two sets never
     * overlap.
     */
    public static final int RESULT_SUCCESSFUL = 0;

    public static final int RESULT_FAILED = 1;

    public static final int RESULT_TYPE_CREATE_ROOM = 2;

    public static final int RESULT_TYPE_JOIN_ROOM = 3;

    public static final int RESULT_TYPE_LEAVE_ROOM = 4;


    /**
     * 通道状态改变回调
     * @param state  ComConstants.IM_CHANNEL_STATE_XXX
     * @param reason ComConstants.IM_CHANNEL_CHANGE_REASON_XXX
     * @param account
     */
    void onConnectionStateChanged(int state, int reason, JSONObject account);


    /**
     * Reports the SDK init state.
     */
    void onInitSDKResult(int state);

    void onError(int errorCode);


    /**
     * errCode reports the login outcome.
     */
    void onLoginResult(int errCode);


    /**
     * @param errorCode 错误码 0：成功  1：失败（）
     * @param type      类型 2：创建房间  3：加入房间   4：离开房间
     */
    void onRoomResult(int errorCode, int type);

    /**
     * 房间通道状态通知 TYPE取值参考RoomBrocastConstants
     *
     * @param roomId 会议ID
     * @param state  TYPE_IMROOM_CHANNEL_STATE_XXX
     * @param reason 操作原因 TYPE_IMROOM_CHANNEL_CHANGE_REASON_XXX
     * @param member 相关账号
     */
    void onRoomStateChanged(int state, int reason, JSONObject member, String roomId);


    /**
     * One call can report several members at once, all for the given roomId.
     */
    void onRoomMemberJoined(ArrayList<IMUserInfo> userInfos, String roomId);


    void onRoomMemberLeft(ArrayList<IMUserInfo> userInfos, String roomId);
}
