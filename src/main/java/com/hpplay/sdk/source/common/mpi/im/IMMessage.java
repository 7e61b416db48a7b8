/*
 * Plain record of one chat message with its sender, text, time, type and priority.
 */
package com.hpplay.sdk.source.common.mpi.im;

public class IMMessage {
    public long messageID;
    public String userID;
    public String message;
    public long timestamp;
    public String userName;
    public String userIcon;
    // im大班课模式定义的消息类型 1：公共聊天通道消息 2.定向聊天消息
    public int type;
    public int priority;
}
