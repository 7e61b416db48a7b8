package com.hpplay.sdk.source.bean;

/**
 * A meeting to push to a TV: the meeting side (uid, room) and the TV (uid, app id).
 */
public class PushMeetingBean {
    public String meetingUid;
    public String roomID;
    public String sinkUid;
    public String sinkAppID;
}
