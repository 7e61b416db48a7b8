/*
 * Declares the instant messaging contract. create and destroy tie the client to an Application,
 * and login and logout manage the user. Room calls create, join and leave a room. Messages go
 * either to the room or to one peer, each with a priority flag. Results come back through the
 * listener passed with each message and through the message and state listeners set here.
 */
package com.hpplay.sdk.source.common.mpi.im;

import android.app.Application;

import com.hpplay.sdk.source.common.mpi.meeting.bean.JoinMeetingParams;

import java.util.Map;

public interface IIMController {

    void create(final Application application);

    /**
     * 注销即时通讯
     *
     */
    void destroy();

    /**
     * 登录用户
     *
     * @param uid
     * @param userName
     * @param userAvatar
     */
    void login(String uid, String userName, String userAvatar);

    void login(JoinMeetingParams joinMeetingParams);

    /**
     * 登出用户
     */
    void logout();

    /**
     * 加入房间
     */
    void joinRoom(String roomId);

    /**
     * 创建房间
     *
     * @param roomId 房间id
     */
    void createRoom(final String roomId);

    /**
     * 离开房间
     */
    void leaveRoom();

    void sendRoomMessage(String message, boolean chatPriority, ISendMessageListener listener);

    /**
     * content is a key-value map, while sendRoomMessage takes a plain string.
     */
    void sendTextMessage(String peerUserId, Map<String, Object> content,
        boolean chatPriority, ISendMessageListener listener);

    void setIMMessageListener(IIMMessageListener listener);

    void setStateListener(IIMStateListener listener);
}
