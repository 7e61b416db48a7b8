/*
 * Success callback for loading the list: it switches between the empty-state view and the
 * operation tip based on the record count, then passes the records to the adapter.
 */
package com.hpplay.waterrabbit.activity

import android.view.View
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.waterrabbit.bean.CultureWallBean

internal class CultureWallActivityRefreshDataClosure1x1(private val activity: CultureWallActivity) :
    Function1<CultureWallBean?, Unit> {
    override fun invoke(bean: CultureWallBean?) {
        LePlayLog.i(activity.TAG, "createCultureWell success")
        if (bean == null) {
            return
        }
        // A null bean or a null records list returns early and leaves the views and the adapter
        // untouched.
        val fileList = bean.records ?: return
        val size = fileList.size
        // Zero records shows the empty view and hides the tip, while one or more records reverses
        // both settings.
        if (size == 0) {
            activity.mBinding.emptyWellFileView.visibility = View.VISIBLE
            activity.mBinding.operateTipTv.visibility = View.GONE
        } else {
            activity.mBinding.emptyWellFileView.visibility = View.GONE
            activity.mBinding.operateTipTv.visibility = View.VISIBLE
        }
        // This also runs for an empty list, so the adapter always receives the current records.
        activity.mCultureWallAdapter.setData(fileList)
    }
}
