/*
 * Builds the rows of a lazy list from a list of row configurations, with one list item per row.
 * Each row takes its height from the first item with positive width and height. It then splits its
 * width equally among image cells. Each cell loads the item's image URL when one is given, or else
 * a local resource. Cells with a nonzero type pass taps to the click callback.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.hpplay.waterrabbit.bean.configui.RowConfig
import com.hpplay.waterrabbit.bean.configui.RowItem

/**
 * Acts as a LazyListScope block itself, so an instance can be passed wherever such a content
 * lambda is expected.
 */
class AllFeaturesSheetItems(
    private val configs: State<List<RowConfig>>,
    private val onFeatureClick: (RowItem) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The list is read once here and captured by every item, so all index lookups see the same
        // snapshot.
        val list = configs.value
        // Rows have no keys, so items are tracked by position, and a row with no items still takes
        // a slot but draws nothing.
        scope.items(
            count = list.size,
            key = null,
            contentType = { index: Int -> null
            },
            itemContent = { index ->
                val rowConfig = list[index]
                val itemCount = rowConfig.rowInfo.size
                if (itemCount == 0) return@items
                // The row's height follows the first item that has a valid size
                val aspectRatio = rowConfig.rowInfo.firstOrNull { item ->
                    item.width > 0 && item.height > 0
                }?.let { item -> item.width.toFloat() / item.height } ?: 1f
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(itemCount * aspectRatio),
                    horizontalArrangement = Arrangement.spacedBy(0.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Each cell gets weight 1. With three items of 120 by 60, the row ratio is 3 ×
                    // 2 = 6, so each cell comes out 2:1 and FillBounds stretches the image to fit.
                    rowConfig.rowInfo.forEach { rowItem ->
                        val fallback =
                            rowItem.localImageResource.takeIf { it != 0 } ?: getFeatureIcon(rowItem.type)
                        // A blank URL falls back to the local resource. A zero resource id falls
                        // back to the icon chosen by type, which may still be null.
                        val painterModel: Any? = rowItem.img.takeIf { it.isNotBlank() } ?: fallback
                        AsyncImage(
                            model = painterModel,
                            contentDescription = null,
                            modifier = Modifier.weight(
                                weight = 1f
                            )
                                .fillMaxHeight()
                                .then(
                                    if (rowItem.type != 0) {
                                        // Only cells with a nonzero type react to taps; type 0
                                        // cells ignore them.
                                        Modifier.clickable {
                                            onFeatureClick(rowItem)
                                        }
                                    } else {
                                        Modifier
                                    }
                                ),
                            error = fallback?.let {
                                // If loading fails, the same fallback resource is shown; with no
                                // fallback, the error slot stays empty.
                                painterResource(
                                    id = it
                                )
                            },
                            contentScale = ContentScale.FillBounds,
                        )
                    }
                }
            }
        )    }

}
