package com.hpplay.sdk.source.bean;

/**
 * A meeting room as the meeting server describes it.
 */
public class MeetingBean {
    public int status;
    public String roomID;
    public String meetingID;
    public String meetingUid;
    public String token;
    public String appId;
    public long startTime;
    public long duration;
}
