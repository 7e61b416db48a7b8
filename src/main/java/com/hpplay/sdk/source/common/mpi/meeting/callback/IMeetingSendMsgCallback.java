/*
 * Callback that reports a sent message's error code and error message.
 */
package com.hpplay.sdk.source.common.mpi.meeting.callback;

public interface IMeetingSendMsgCallback {
    void onIMSendMessageResult(int errCode, String errMsg);
}
