package com.hpplay.sdk.source.bean;

/**
 * Who creates or joins a meeting: user id, nick name, avatar, the meeting id to join, and the
 * meeting duration ("-1" for none).
 */
public class JoinMeetingBean {
    public String userID;
    public String nickName;
    public String ico;
    public String meetingID;
    public String duration;
}
