/*
 * Bundles an outgoing message with its delivery type, its target users and the callback that
 * receives the error code and message of the send.
 */
package com.hpplay.sdk.source.common.mpi.meeting.bean;

import com.hpplay.sdk.source.common.mpi.meeting.callback.IMeetingSendMsgCallback;

import java.io.Serializable;
import java.util.ArrayList;

public class SendMeetingMsgBean implements Serializable {
    public MeetingMsgBean meetingMsgBean;
    public int msgType;
    public ArrayList<UserInfoBean> targetUserList;
    public IMeetingSendMsgCallback meetingSendMsgCallback;

    @Override
    public String toString() {
        // Relies on the toString of the nested message bean, the user list and the callback.
        return "SendMeetingMsgBean{" +
                "meetingMsgBean=" + meetingMsgBean +
                ", msgType=" + msgType +
                ", targetUserList=" + targetUserList +
                ", meetingSendMsgCallback=" + meetingSendMsgCallback +
                '}';
    }
}
