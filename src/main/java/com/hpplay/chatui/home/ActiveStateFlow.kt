/*
 * Turns a cast-state flow into a Boolean flow by wrapping each collector in ActiveStateCollector.
 */
package com.hpplay.chatui.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ActiveStateFlow(private val source: Flow<PhotoCastController.CastState>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) = source.collect(ActiveStateCollector(collector))
}
