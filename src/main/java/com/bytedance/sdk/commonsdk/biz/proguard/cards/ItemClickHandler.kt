/*
 * Wraps an item-click callback so each tapped HomeEntranceItem is first passed to
 * DocCastAnalytics.reportQuickChip and then handed unchanged to onItemClick.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import com.bytedance.sdk.commonsdk.biz.proguard.composables.DocCastAnalytics
import com.bytedance.sdk.commonsdk.biz.proguard.composables.HomeEntranceItem

internal class ItemClickHandler(
    private val onItemClick: (HomeEntranceItem) -> Unit,
) : (HomeEntranceItem) -> Unit {
    override fun invoke(item: HomeEntranceItem) {
        DocCastAnalytics.reportQuickChip(item)
        onItemClick(item)
    }
}
