/*
 * Success callback for a delete: the EmptyBean carries nothing, so it only logs and calls
 * refreshData to reload the list.
 */
package com.hpplay.waterrabbit.activity

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.waterrabbit.bean.EmptyBean

internal class CultureWallActivityDoDeleteClosure1x1(private val activity: CultureWallActivity) :
    Function1<EmptyBean, Unit> {
    override fun invoke(bean: EmptyBean) {
        LePlayLog.i(activity.TAG, "doDelete,success")
        activity.refreshData()
    }
}
