package com.hpplay.chatui.home

import com.hpplay.common.feature.FeatureRequest

/**
 * Forwards a feature request to a replaceable handler; the default handler does nothing.
 */
private class FeatureDispatcher {

    /**
     * Until replaced, dispatch drops every request and never calls onReady.
     */
    var defaultTarget: (CastFeatureType, FeatureRequest, () -> Unit) -> Unit = { _, _, _ -> }

    fun dispatch(target: CastFeatureType, request: FeatureRequest, onReady: () -> Unit) {
        defaultTarget(target, request, onReady)
    }
}
