/*
 * Draws one fixed-size card for a cast item, looked up by index in a lazy list. The card compares
 * its own index with selectedIndex to choose highlighted or plain styling. It shows a two-digit
 * ordinal and the item name. Taps go back through onPick with the card's index, so the caller owns
 * the selection state and passes the new selectedIndex back in.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Tv
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.bytedance.sdk.commonsdk.biz.proguard.theme.AppColors
import com.bytedance.sdk.commonsdk.biz.proguard.theme.TypographyTokens
import com.hpplay.chatui.home.PhotoCastController

/**
 * 网盘视频列表条目：选中项带阴影、强调色描边，并在右上角显示电视角标。
 */
@Composable
internal fun LazyItemScope.NetDiskVideoPlaylistItem(
    items: List<PhotoCastController.CastItem>,
    index: Int,
    selectedIndex: Int,
    onPick: (Int) -> Unit
) {
    // index must lie within items; an out-of-range index throws here.
    val item = items[index]
    // When selectedIndex is a valid index, exactly one card matches; a value such as -1 highlights
    // none.
    val isCurrentOutput = index == selectedIndex
    
    val borderColor = if (isCurrentOutput) AppColors.appColor20 else itemBorderColor()
    
    // The shadow comes before clip so it can draw outside the clipped bounds. The same shape is
    // used for shadow, clip and border so their edges line up.
    Box(
        Modifier
            .width(106.dp)
            .height(66.dp)
            .then(
                if (isCurrentOutput) Modifier.shadow(
                    elevation = 4.dp,
                    shape = itemCardShape(),
                    spotColor = AppColors.appColor20
                ) else Modifier
            )
            .clip(itemCardShape())
            .background(androidx.compose.ui.graphics.Color.White)
            .border(
                width = if (isCurrentOutput) 1.5.dp else 1.dp,
                color = borderColor,
                shape = itemCardShape()
            )
            .clickable { onPick(index) }
    ) {
        Column(
            Modifier.padding(horizontal = 9.dp, vertical = 8.dp),
            verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Index 0 shows as 01 and index 9 as 10. Tabular figures keep the digit widths equal
            // across cards.
            Text(
                String.format("%02d", index + 1),
                color = if (isCurrentOutput) AppColors.appColor20 else secondaryTextColor(),
                style = TypographyTokens.TypographyDefaults.labelStyle().copy(
                    fontSize = 10.sp,
                    fontFeatureSettings = "tnum"
                )
            )
            // An empty name falls back to an ordinal label; for example, index 2 gives 第 3 个. Long
            // names are cut off at two lines.
            Text(
                item.name.ifEmpty { "第 ${index + 1} 个" },
                color = primaryTextColor(),
                fontSize = 11.5.sp,
                lineHeight = 15.5.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
        
        // 选中角标（右上）
        if (isCurrentOutput) {
            // This badge is declared after the Column so it draws on top. It is pinned to the
            // card's top-right corner, with only its bottom-left corner rounded.
            Box(
                Modifier
                    .align(Alignment.TopEnd)
                    .size(18.dp)
                    .clip(RoundedCornerShape(bottomStart = 6.dp))
                    .background(AppColors.appColor20),
                contentAlignment = Alignment.Center
            ) {
                // The icon has no content description, so accessibility services skip it as
                // decoration.
                Icon(
                    imageVector = Icons.Filled.Tv,
                    contentDescription = null,
                    tint = androidx.compose.ui.graphics.Color.White,
                    modifier = Modifier.size(11.dp)
                )
            }
        }
    }
}
