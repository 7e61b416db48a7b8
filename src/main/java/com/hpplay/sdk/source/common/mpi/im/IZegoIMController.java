/*
 * Contract for an instant-messaging controller covering create and destroy, login and logout,
 * creating, joining and leaving rooms, and sending text to one peer or to the whole room. Outcomes
 * are reported through the registered message, state and per-send listeners, since every method
 * returns void.
 */
package com.hpplay.sdk.source.common.mpi.im;

import android.app.Application;

public interface IZegoIMController {

    void setZegoIMMessageListener(IZegoIMMessageListener IZegoIMMessageListener);

    void create(Application application);

    void destroy();

    void login(String userID, String userName, int maxMemberCount);

    void logout();

    void createRoom(String roomID);

    void joinRoom(String roomID);

    void leaveRoom();

    void setStateListener(IZegoIMStateListener IZegoIMStateListener);

    void sendMessage(String peerUserID, String text, boolean needCallBack, IZegoSendMessageListener IZegoSendMessageListener);

    void sendRoomMessage(String text, boolean needCallBack, IZegoSendMessageListener IZegoSendMessageListener);

}
