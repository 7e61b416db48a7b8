/*
 * Wraps a HomeEntranceItem callback so that each item is first reported through
 * DocCastAnalytics.reportQuickChip and then passed unchanged to the wrapped callback.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import com.bytedance.sdk.commonsdk.biz.proguard.composables.DocCastAnalytics
import com.bytedance.sdk.commonsdk.biz.proguard.composables.HomeEntranceItem

private class ForwardingEventHandler(
    private val onEvent: (HomeEntranceItem) -> Unit,
) : (HomeEntranceItem) -> Unit {
    override fun invoke(it: HomeEntranceItem) {
        DocCastAnalytics.reportQuickChip(it)
        onEvent(it)
    }
}
