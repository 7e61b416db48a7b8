/*
 * Fills a lazy list with one thumbnail card per cast item, reading each item by index from the
 * list fixed at construction.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.hpplay.chatui.home.PhotoCastController

internal class PhotoCastRowItems(
    private val castItems: List<PhotoCastController.CastItem>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazy: LazyListScope) {
        // The key is built from both the position and the item, and contentType returns null for
        // every row, so all rows share one content type for reuse.
        lazy.items(
            count = castItems.size,
            key = { index -> CastItemKeySelector(index, castItems[index]) },
            contentType = { null },
        ) { idx ->
            val item = castItems[idx]
            // Each card's test tag ends with its index, e.g. photo_cast_card__thumb__2 for the
            // third item, and every card shares the same ThumbClickAction object.
            CastThumbCard(
                filePath = item.filePath,
                index = idx,
                false,
                networkCoverUrl = item.coverUrl,
                isVideo = item.isVideoItem(),
                modifier = Modifier.testTag("photo_cast_card__thumb__$idx"),
                onClick = ThumbClickAction,
            )
        }
    }
}
