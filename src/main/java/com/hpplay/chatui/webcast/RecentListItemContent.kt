/*
 * Draws one history entry of a lazy list, passing it the shared cast and delete callbacks, then a
 * thin divider below it.
 */
package com.hpplay.chatui.webcast

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.bytedance.sdk.commonsdk.biz.proguard.theme.AppColors
import com.bytedance.sdk.commonsdk.biz.proguard.webcast.ChannelHistoryItem

class RecentListItemContent(
    private val items: List<ChannelHistoryItem>,
    private val onCast: (ChannelHistoryItem) -> Unit,
    private val onDelete: (ChannelHistoryItem) -> Unit
) {
    @Composable
    fun invoke(scope: LazyItemScope, i: Int) {
        val item = items[i]
        // Every row receives the same onCast and onDelete; only the item differs from row to row.
        showRecentListItem(item = item, onCast = onCast, onDelete = onDelete)
        // A divider follows every row, including the last, drawn 0.5 dp thick in appColor11.
        HorizontalDivider(
            modifier = Modifier,
            thickness = 0.5.dp,
            color = AppColors.appColor11
        )
    }
}
