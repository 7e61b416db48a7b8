/*
 * Applies the all-features config response: a non-empty row list is filtered into the shared row
 * state, cached as JSON and ends retries, while an empty list or a failure keeps the current rows
 * and schedules a retry.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.composables

import com.google.gson.Gson
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.SpUtils
import com.hpplay.waterrabbit.bean.configui.UIConfigBean
import com.hpplay.waterrabbit.http.HttpCallBack

class AllFeaturesCallBack : HttpCallBack<UIConfigBean>() {

    override fun onSuccess(result: UIConfigBean?) {
        // Cleared first so neither branch leaves it set.
        HomeFeatureMenu.configRequested = false
        val rows = result?.rowConfig.orEmpty()
        // A null result counts as empty.
        if (rows.isEmpty()) {
            LePlayLog.w(
                "HomeFeatureMenu",
                "ignore empty all-features config, keep ${HomeFeatureMenu._rowConfigs.value.size} rows"
            )
            HomeFeatureMenu.scheduleRetry()
            return
        }

        HomeFeatureMenu.configLoaded = true
        HomeFeatureMenu._rowConfigs.value = HomeFeatureMenu.filterUnsupportedRows(rows)
        LePlayLog.i("HomeFeatureMenu", "applied all-features size:${rows.size}")
        // The cache holds the unfiltered rows, not the filtered list published above.
        SpUtils.putString("chatui_all_features_cache_v1", Gson().toJson(rows))
        HomeFeatureMenu.cancelRetry()
    }

    override fun onFailure(code: Int, msg: String?) {
        HomeFeatureMenu.configRequested = false
        LePlayLog.w("HomeFeatureMenu", "load all-features config failed: $code $msg")
        HomeFeatureMenu.scheduleRetry()
    }
}
