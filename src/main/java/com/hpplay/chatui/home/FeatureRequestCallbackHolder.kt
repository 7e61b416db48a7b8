/*
 * Stores a replaceable FeatureRequest handler and forwards each dispatched request to it; until
 * callback is set, requests are silently ignored.
 */
package com.hpplay.chatui.home

import com.hpplay.common.feature.FeatureRequest

/**
 * 保存并分发 FeatureRequest 的回调；默认回调不做任何处理。
 */
internal class FeatureRequestCallbackHolder {
    private object NoOpRequestHandler : (FeatureRequest) -> Unit { override fun invoke(request: FeatureRequest) {} }

    /**
     * FeatureRequest 的执行回调。
     */
    var callback: (FeatureRequest) -> Unit =
        NoOpRequestHandler

    fun dispatch(request: FeatureRequest) = callback(request)
}
