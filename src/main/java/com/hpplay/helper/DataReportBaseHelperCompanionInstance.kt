/*
 * Supplies a DataReportBaseHelper after loading the stored isAuthed flag, false when unset, into
 * the shared field and logging it.
 */
package com.hpplay.helper

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.SpUtils

class DataReportBaseHelperCompanionInstance : Function0<DataReportBaseHelper> {
    override fun invoke() : DataReportBaseHelper {
        DataReportBaseHelper.isAuthed = SpUtils.getBoolean("isAuthed", false)
        LePlayLog.online("DataReportBaseHelper",
            "isAuthed:${DataReportBaseHelper.isAuthed}")
        return DataReportBaseHelper()
    }
}
