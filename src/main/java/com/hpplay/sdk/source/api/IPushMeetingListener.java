package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.bean.MeetingBean;

/**
 * Result of pushing a meeting to a TV: the meeting status, or null and the reason.
 */
public interface IPushMeetingListener {
    void onPushMeeting(MeetingBean meetingBean, String errorMsg);
}
