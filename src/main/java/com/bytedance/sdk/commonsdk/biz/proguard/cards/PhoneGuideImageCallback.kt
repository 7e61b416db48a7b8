/*
 * HTTP callback that stores a guide image URL in shared state when the request succeeds; a failure
 * is only logged.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import androidx.compose.runtime.MutableState
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.net.base.AppReSourceSingleDataBean
import com.hpplay.net.datasource.AbstractDataSource

internal class PhoneGuideImageCallback(private val imageUrl: MutableState<String?>) : AbstractDataSource.HttpCallBack<AppReSourceSingleDataBean?>() {
    override fun onFail(msg: String?) {
        LePlayLog.w("PhoneToPcGuide", "guide image fail: $msg")
    }

    override fun onSuccess(t: AppReSourceSingleDataBean?) {
        val data = t?.data
        // A null or empty image falls back to the icon, which can itself be null. A null response
        // also stores null.
        imageUrl.writeText(data?.image.takeIf { !it.isNullOrEmpty() } ?: data?.icon)
        LePlayLog.i("PhoneToPcGuide", "guide image=" + imageUrl.readText())
    }
}
