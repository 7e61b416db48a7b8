/*
 * Forwards the given event name unchanged to AppLog.onEventV3.
 */
package com.hpplay.helper

import com.bytedance.applog.AppLog

object GrownEventReportHelper {
    fun keyEvent(event: String) {
        AppLog.onEventV3(event)
    }
}
