package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.bean.MeetingBean;

/**
 * Result of creating a meeting: the meeting, or null and the reason.
 */
public interface ICreateMeetingListener {
    void onCreateMeeting(MeetingBean meetingBean, String errorMsg);
}
