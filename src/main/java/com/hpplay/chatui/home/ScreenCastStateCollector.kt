/*
 * Uses the same edge-triggered pattern as the photo collector, for document casting. The hint uses
 * HomeFeatureMenu.fileCastTitle() and fires only when isEnded turns from false to true, as tracked
 * in the shared wasEnded flag.
 */
package com.hpplay.chatui.home

import com.bytedance.sdk.commonsdk.biz.proguard.composables.DocCastState
import com.bytedance.sdk.commonsdk.biz.proguard.composables.HomeFeatureMenu
import kotlinx.coroutines.flow.FlowCollector

/** 文档投屏状态：刚结束时给一次提示。 */
internal class ScreenCastStateCollector(
    private val wasEnded: kotlin.jvm.internal.Ref.BooleanRef,
) : FlowCollector<DocCastState> {
    override suspend fun emit(state: DocCastState) {
        if (state.isEnded && !wasEnded.element) {
            showCastHint(HomeFeatureMenu.fileCastTitle())
        }
        wasEnded.element = state.isEnded
    }
}
