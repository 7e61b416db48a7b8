/*
 * Draws one pager page as a grid of at most two rows, each holding three item cards. The page's
 * items come from pages at the pager index, and each card gets a callback that writes the item it
 * receives into the shared state.
 */
package com.hpplay.chatui.videocast

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.bytedance.sdk.commonsdk.biz.proguard.video.ModelItem

internal class VideoRecommendPagerContent(
    private val pages: List<List<ModelItem>>,
    private val state: MutableState<ModelItem?>,
) : @Composable PagerScope.(Int) -> Unit {

    @Composable
    override fun invoke(scope: PagerScope, pageIndex: Int) {
        // pageIndex must be a valid index into pages, or this lookup throws.
        val pageItems = pages[pageIndex]
        // Each page shows up to two rows of three items.
        val rows = listOf(pageItems.take(3), pageItems.drop(3).take(3))
        // With five items, the rows hold three and two items; a seventh item or any later one is
        // never drawn.
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            rows.forEach { rowItems ->
                if (rowItems.isNotEmpty()) {
                    // An empty second row is skipped, so a page of three or fewer items shows a
                    // single row.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        rowItems.forEach { item ->
                            Box(
                                modifier = Modifier.weight(1f),
                                contentAlignment = Alignment.TopStart
                            ) {
                                // The lambda is remembered per state and replaces state.value with
                                // whatever item it is called with.
                                val onSelect = remember(state) { { selected: ModelItem -> state.value = selected } }
                                RecommendItemCard(item, onSelect)
                            }
                        }
                        // Pad short rows so the items keep the same width.
                        val emptyCount = 3 - rowItems.size
                        // With two items, emptyCount is one, so each card still takes a third of
                        // the width.
                        repeat(emptyCount) { Spacer(modifier = Modifier.weight(1f)) }
                    }
                }
            }
        }
    }
}
