/*
 * Turns a (code, JSON) result into a NewHotPlayDataBean for the callback: codes other than 12 pass
 * through with null data, and for 12 the bean reaches the callback only if it has an
 * androidPackage.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.composables

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.GsonUtil
import com.hpplay.common.util.ToastUtils
import com.hpplay.net.base.ResourceDataBaseBean
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean

class AppDataParser(
    private val resource: ResourceDataBaseBean,
    private val callback: (Int, NewHotPlayDataBean?) -> Unit
) : (Int, String?) -> Unit {

    override fun invoke(code: Int, json: String?) {
        if (code != 12) {
            callback(code, null)
            return
        }

        // Parse exceptions are logged and then handled like missing data.
        val appData = try {
            GsonUtil.fromJson(json, NewHotPlayDataBean::class.java)
        } catch (error: Exception) {
            LePlayLog.w("HomeFeatureMenu", error)
            null
        }

        // On bad data the callback is skipped and a toast is shown instead.
        if (appData?.androidPackage.isNullOrEmpty()) {
            ToastUtils.toastMessage("应用数据异常")
            LePlayLog.i("HomeFeatureMenu", "dispatchResourceEvent:app data error:$resource")
            return
        }

        callback(code, appData)
    }
}
