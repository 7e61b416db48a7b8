/*
 * Keeps a single meeting-exists flag on the process-wide instance. setMeetingStatus writes the
 * flag, and checkIsInMeeting reads it, posting a CheckIsInMeetingEvent on the event bus only when
 * it is true.
 */
package com.hpplay.waterrabbit.helper

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.event.CheckIsInMeetingEvent
import com.hpplay.event.LeboEvent

class WRStatusManager private constructor() {
    val TAG = "WRStatusManager"
    var meetingExist = false

    fun checkIsInMeeting(): Boolean {
        if (meetingIsExist()) {
            LeboEvent.getDefault().post(CheckIsInMeetingEvent())
            return true
        }
        return false
    }

    fun meetingIsExist(): Boolean {
        return meetingExist
    }

    /**
     * callTag is only written to the log.
     */
    fun setMeetingStatus(status: Boolean, callTag: Int) {
        LePlayLog.i(TAG, "setMeetingStatus status $status callTag $callTag")
        meetingExist = status
    }

    companion object {
        val mInstance: WRStatusManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            WRStatusManager()
        }
    }
}
