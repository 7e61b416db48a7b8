/*
 * Exposes a cold Boolean flow whose values come from the mapping in PlayingFlowCollector.
 */
package com.hpplay.chatui.home

import com.bytedance.sdk.commonsdk.biz.proguard.composables.DocCastState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 把 [DocCastState] 流转换为是否处于播放状态的 Boolean 流。
 */
fun Flow<DocCastState>.playingFlow() =
    object : Flow<Boolean> {
        // Every collect starts its own upstream collection, and repeated equal values pass through
        // unfiltered.
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            this@playingFlow.collect(
                PlayingFlowCollector(
                    collector
                )
            )
        }
    }
