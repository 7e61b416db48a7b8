/*
 * Meeting creation event where castType defaults to -1 and other fields are set after
 * construction.
 */
package com.hpplay.waterrabbit.event

import android.app.Activity

class CreateMeetingEvent(var meetingType: Int?, var isOpenMic: Boolean, var castType: Int = -1) {
    var activity: Activity? = null
    var hasLocalFileInside: Boolean = false
    var meetingCode: String? = null
}
