/*
 * Turns the home-entrance response into entrance items via toEntrance, dropping nulls; a non-empty
 * result replaces the shared entrance list, is cached and cancels retries, while an empty result
 * or a failure keeps the current entrances and schedules a retry.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.composables

import com.google.gson.Gson
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.SpUtils
import com.hpplay.net.base.AppReSourceDataBean
import com.hpplay.net.datasource.AbstractDataSource

class HomeEntranceCallBack : AbstractDataSource.HttpCallBack<AppReSourceDataBean>() {

    override fun onSuccess(entity: AppReSourceDataBean?) {
        HomeFeatureMenu.entranceRequested = false
        val resources = entity?.data.orEmpty()
        val items = resources.mapNotNull { resource ->
            with(HomeFeatureMenu) { resource.toEntrance() }
        }
        // Emptiness is checked after mapping, so a response whose resources all map to null is
        // treated like an empty one.
        if (items.isEmpty()) {
            LePlayLog.w(
                "HomeFeatureMenu",
                "ignore empty response, keep ${HomeFeatureMenu._entrances.value.size} cached entrances"
            )
            HomeFeatureMenu.scheduleRetry()
            return
        }

        HomeFeatureMenu.entranceLoaded = true
        HomeFeatureMenu.cancelRetry()
        HomeFeatureMenu._entrances.value = items
        // The raw resource list is cached, including entries that toEntrance dropped.
        SpUtils.putString("chatui_home_entrance_cache_v1", Gson().toJson(resources))
        LePlayLog.i(
            "HomeFeatureMenu",
            "applied ${items.size} entrances: ${entity?.data?.map { it.code }}"
        )
    }

    override fun onFail(msg: String?) {
        HomeFeatureMenu.entranceRequested = false
        LePlayLog.w("HomeFeatureMenu", "fetch app_home_entrance failed: $msg")
        HomeFeatureMenu.scheduleRetry()
    }
}
