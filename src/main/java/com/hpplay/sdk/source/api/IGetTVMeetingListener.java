package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.bean.TVMeetingBean;

/**
 * The meeting a TV is in, or null and the reason.
 */
public interface IGetTVMeetingListener {
    void onTVMeetingInfo(TVMeetingBean tvMeetingBean, String errorMsg);
}
