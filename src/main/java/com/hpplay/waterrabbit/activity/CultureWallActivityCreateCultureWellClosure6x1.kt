/*
 * Success callback for creating a culture wall entry: it ignores the empty result, logs, and calls
 * refreshData on the activity to reload the list.
 */
package com.hpplay.waterrabbit.activity

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.waterrabbit.bean.EmptyBean

internal class CultureWallActivityCreateCultureWellClosure6x1(private val activity: CultureWallActivity) :
    Function1<EmptyBean, Unit> {
    override fun invoke(bean: EmptyBean) {
        LePlayLog.i(activity.TAG, "createCultureWell success")
        activity.refreshData()
    }
}
