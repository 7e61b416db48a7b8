/*
 * Function object that receives feature requests and passes each one to a handler that drops it.
 */
package com.hpplay.chatui.home.cards

import com.hpplay.common.feature.FeatureRequest

private object FeatureRequestSink : (FeatureRequest) -> Unit {
    override fun invoke(request: FeatureRequest) = handleRequest(request)

    fun handleRequest(request: FeatureRequest) {
        // Ignores the request.
    }
}
