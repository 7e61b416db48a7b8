package com.bytedance.sdk.commonsdk.biz.proguard.cards

import androidx.compose.runtime.MutableState
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.net.base.AppReSourceSingleDataBean
import com.hpplay.net.base.ResourceDataBaseBean
import com.hpplay.net.datasource.AbstractDataSource

/**
 * Callback for the `app_image_list` resource lookup: stores the returned
 * resource in [state] if it has an image, otherwise clears it.
 */
internal class AppImageCallback(
    private val state: MutableState<ResourceDataBaseBean?>,
    private val resourceCode: String,
) : AbstractDataSource.HttpCallBack<AppReSourceSingleDataBean>() {

    override fun onSuccess(entity: AppReSourceSingleDataBean?) {
        // A missing entity, missing data or blank image all store null, which hides the banner.
        val bean = entity
            ?.data
            ?.takeIf { !it.image.isNullOrBlank() }
        state.value = bean
    }

    /**
     * Failure only logs, so the state keeps whatever it held and an already shown banner stays.
     */
    override fun onFail(msg: String?) {
        LePlayLog.w("ThirdDeviceInstall", "load app_image_list/$resourceCode fail: $msg")
    }
}
