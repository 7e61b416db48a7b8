/*
 * Holds at most one pending FeatureRequest in Compose state, so UI that reads request sees every
 * change. setRequest stores it, getRequest peeks at it and clearRequest drops it.
 */
package com.hpplay.chatui.home

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.hpplay.common.feature.FeatureRequest

class PendingFeatureRequestViewModel : ViewModel() {
    internal val request = mutableStateOf<FeatureRequest?>(null)

    private fun storeRequest(request: FeatureRequest?) {
        this.request.value = request
    }

    fun clearRequest() {
        storeRequest(null)
    }

    /**
     * Returns the stored request and then empties the slot, so a repeat call gets null until
     * setRequest runs again.
     */
    fun consumeRequest() = getRequest().also { storeRequest(null) }

    fun getRequest(): FeatureRequest? {
        return this.request.value
    }

    fun setRequest(request: FeatureRequest) {
        storeRequest(request)
    }
}
