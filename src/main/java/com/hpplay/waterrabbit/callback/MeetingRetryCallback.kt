/*
 * Callback that receives the meeting id once joining succeeds.
 */
package com.hpplay.waterrabbit.callback

interface MeetingRetryCallback {

    /**
     * 入会成功
     */
    fun onJoined(meetingId: String)

}
