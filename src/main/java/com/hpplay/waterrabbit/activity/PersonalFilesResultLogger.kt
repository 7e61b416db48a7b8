/*
 * Logs a personal-files result code and message, then refreshes the activity's cast file list.
 */
package com.hpplay.waterrabbit.activity

import com.hpplay.common.logcollector.LePlayLog

class PersonalFilesResultLogger(private val activity: WpsFileActivity) : (Int, String?) -> Unit {
    override fun invoke(code: Int, msg: String?) {
        LePlayLog.i("WpsFileActivity", "get personal files $code $msg")
        activity.refreshCastFileList()
    }
}
