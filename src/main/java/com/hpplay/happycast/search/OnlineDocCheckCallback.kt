/*
 * Forces the search page into landscape when a fetched resource list holds any entry whose
 * eventBody occurs within the given URL; a failed request is only logged.
 */
package com.hpplay.happycast.search

import android.content.pm.ActivityInfo
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.net.base.AppReSourceDataBean
import com.hpplay.net.base.ResourceDataBaseBean
import com.hpplay.net.datasource.AbstractDataSource

class OnlineDocCheckCallback(private val url: String, private val activity: SearchActivity) :
    AbstractDataSource.HttpCallBack<AppReSourceDataBean>() {

    override fun onSuccess(t: AppReSourceDataBean?) {
        // A null response or data list changes nothing; several matches just set landscape again.
        t?.data?.forEach { bean: ResourceDataBaseBean ->
            val domain = bean.eventBody
            if (url.contains(domain)) {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        }
    }

    override fun onFail(msg: String) {
        LePlayLog.i("SearchActivity", "onFail:$msg")
    }

}
