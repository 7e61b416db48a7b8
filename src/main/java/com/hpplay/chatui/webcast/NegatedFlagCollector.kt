package com.hpplay.chatui.webcast

import kotlinx.coroutines.flow.FlowCollector

/** Collects a boolean flow and passes the negated value to [WebCastManager.setStateFlag]. */
internal object NegatedFlagCollector : FlowCollector<Boolean> {
    /**
     * A true value from the flow clears the state flag, and false sets it.
     */
    override suspend fun emit(value: Boolean) { WebCastManager.setStateFlag(!value) }
}
