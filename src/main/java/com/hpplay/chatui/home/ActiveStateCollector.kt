/*
 * Maps each cast state to a Boolean that is true only while the state is active and not ended.
 */
package com.hpplay.chatui.home

import kotlinx.coroutines.flow.FlowCollector

internal class ActiveStateCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<PhotoCastController.CastState> {
    override suspend fun emit(value: PhotoCastController.CastState) = downstream.emit(value.isActiveState && !value.isEnded)
}
