package com.hpplay.sdk.source.common.mpi.im;

import java.util.ArrayList;

/**
 * 接收消息监听
 */
public interface IIMMessageListener {
    /**
     * 接收房间内消息
     *
     * @param messages
     */
    void onReceivePeerMessage(ArrayList<IMMessage> messages, String roomId);

    /**
     * 接收房间间消息
     *
     * @param messages
     */
    void onReceiveRoomMessage(ArrayList<IMMessage> messages, String roomId);


}
