/*
 * Receives batches of incoming messages, split into direct peer messages and room messages.
 */
package com.hpplay.sdk.source.common.mpi.im;

import java.util.ArrayList;

public interface IZegoIMMessageListener {

    void onReceivePeerMessage(ArrayList<ZegoIMMessage> msgList, String roomID);

    void onReceiveRoomMessage(ArrayList<ZegoIMMessage> msgList, String userID);

}
