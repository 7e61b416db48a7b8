package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.bean.MeetingBean;

/**
 * Result of joining a meeting: the meeting, or null and the reason.
 */
public interface IJoinMeetingListener {
    void onJoinMeeting(MeetingBean meetingBean, String errorMsg);
}
