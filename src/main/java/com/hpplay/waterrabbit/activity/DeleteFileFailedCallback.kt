/*
 * Logs the code and message when deleting a user file fails and leaves activity state unchanged; a
 * null message is logged as the text "null".
 */
package com.hpplay.waterrabbit.activity

import com.hpplay.common.logcollector.LePlayLog

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

object DeleteFileFailedCallback : Lambda<Unit>(2), Function2<Int, String?, Unit> {
    override fun invoke(code: Int, message: String?) {
        LePlayLog.i("MeetingFileSelectActivity", "deleteUserFile $code $message")
    }
}
