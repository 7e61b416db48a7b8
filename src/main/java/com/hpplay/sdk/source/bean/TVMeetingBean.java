package com.hpplay.sdk.source.bean;

/**
 * The meeting a TV is in.
 */
public class TVMeetingBean {
    public String roomID;
    public String meetingID;
    public String meetingUid;
    public String sinkUid;
    public String sinkAppID;
}
