/*
 * Forwards each cast state to a Boolean collector, true only for PLAYING with isEnded false; an
 * ended PLAYING state emits false.
 */
package com.hpplay.chatui.home

import com.bytedance.sdk.commonsdk.biz.proguard.composables.DocCastState
import kotlinx.coroutines.flow.FlowCollector

internal fun PlayingFlowCollector(collector: FlowCollector<Boolean>) =
    object : FlowCollector<DocCastState> {
        override suspend fun emit(value: DocCastState) {
            collector.emit(value.phase == DocCastPhase.PLAYING && !value.isEnded)
        }
    }
