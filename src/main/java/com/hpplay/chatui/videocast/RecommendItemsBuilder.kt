/*
 * Fills a LazyRow with one card, 80dp wide, for each recommended item. A click on a card reports a
 * movie_picker event, then passes the chosen item and the shared pick state to selectPickedItem.
 */
package com.hpplay.chatui.videocast

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter
import com.bytedance.sdk.commonsdk.biz.proguard.video.ModelItem

/**
 * LazyRow DSL：对 [recommend.items] 逐项渲染 [RecommendItemCard]。
 * 点击回调以 [platformPick] 为 key 经 remember 缓存。
 */
class RecommendItemsBuilder(
    private val recommend: VideoCastController.CastState.Recommend,
    private val platformPick: MutableState<ModelItem?>,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyRow: LazyListScope) {
        lazyRow.items(recommend.items) { item ->
            Box(modifier = Modifier.width(80.dp), contentAlignment = Alignment.TopStart) {
                // The lambda is keyed only on platformPick, so one cached instance lasts across
                // recompositions until the state object changes. It takes the item as its argument
                // instead of capturing item, so reuse after the item changes does not tie it to an
                // old one.
                val onClick = remember(platformPick) {
                    { selected: ModelItem ->
                        EventReporter.getInstance().report("movie_picker", "影视选片卡", "click", "click", null)
                        selectPickedItem(platformPick, selected)
                        // The explicit Unit gives the lambda the type (ModelItem) -> Unit.
                        Unit
                    }
                }
                RecommendItemCard(item = item, onClick = onClick)
            }
        }
    }
}
