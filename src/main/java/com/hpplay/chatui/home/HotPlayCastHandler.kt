/*
 * Turns a clicked hot-play item into a cast request. The bean is serialized to JSON, wrapped as an
 * app content selection, and passed to the callback holder as an app_cast request with the CAST
 * operation.
 */
package com.hpplay.chatui.home

import com.hpplay.common.feature.AppContentSelection
import com.hpplay.common.feature.FeatureOperation
import com.hpplay.common.feature.FeatureRequest
import com.hpplay.common.util.GsonUtil
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean

private class HotPlayCastHandler(
    private val callbackHolder: FeatureRequestCallbackHolder
) : (NewHotPlayDataBean) -> Unit {
    override fun invoke(bean: NewHotPlayDataBean) = onHotPlayClicked(bean)

    fun onHotPlayClicked(bean: NewHotPlayDataBean) {
        // The whole bean travels as one JSON string inside the selection payload.
        val json = GsonUtil.toJson(bean)
        val selection = AppContentSelection(json)
        val request = FeatureRequest(
            featureId = "app_cast",
            operation = FeatureOperation.CAST,
            payload = selection
        )
        callbackHolder.dispatch(request)
    }
}
