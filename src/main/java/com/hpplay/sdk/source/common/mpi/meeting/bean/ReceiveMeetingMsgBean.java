/*
 * Wraps a received message with its sender, send time, message ID and delivery type, which
 * defaults to broadcast.
 */
package com.hpplay.sdk.source.common.mpi.meeting.bean;

import java.io.Serializable;

public class ReceiveMeetingMsgBean implements Serializable {

    public MeetingMsgBean meetingMsgBean;
    public UserInfoBean userInfoBean;
    public long sendTime;
    public String messageID;
    public int msgType = MeetingMsgBean.MSG_TYPE_BROADCAST;


}
