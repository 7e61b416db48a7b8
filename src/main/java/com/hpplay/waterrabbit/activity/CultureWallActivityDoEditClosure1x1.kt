/*
 * Success callback for an edit: it discards the empty result, logs, and calls refreshData so the
 * activity reloads its data.
 */
package com.hpplay.waterrabbit.activity

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.waterrabbit.bean.EmptyBean

internal class CultureWallActivityDoEditClosure1x1(private val activity: CultureWallActivity) :
    Function1<EmptyBean, Unit> {
    override fun invoke(bean: EmptyBean) {
        LePlayLog.i(activity.TAG, "doEdit, success")
        activity.refreshData()
    }
}
