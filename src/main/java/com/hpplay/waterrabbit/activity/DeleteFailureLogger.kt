/*
 * Logs the code and message returned by a user-file delete, under the WpsFileActivity tag.
 */
package com.hpplay.waterrabbit.activity

import com.hpplay.common.logcollector.LePlayLog

object DeleteFailureLogger : (Int, String?) -> Unit {
    override fun invoke(code: Int, msg: String?) {
        LePlayLog.i("WpsFileActivity", "deleteUserFile $code $msg")
    }
}
