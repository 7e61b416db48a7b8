/*
 * Handles a status or error result from loading personal files by logging the code and message,
 * then refreshing the cast file list.
 */
package com.hpplay.waterrabbit.activity

import com.hpplay.common.logcollector.LePlayLog

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class MeetingFileListStatusCallback(private val activity: MeetingFileSelectActivity) :
        Lambda<Unit>(2), Function2<Int, String?, Unit> {
    override fun invoke(code: Int, message: String?) {
        LePlayLog.i("MeetingFileSelectActivity", "get personal files $code $message")
        // The refresh still runs on this path, so the list is redrawn from whatever mData already
        // holds.
        activity.refreshCastFileList()
    }
}
