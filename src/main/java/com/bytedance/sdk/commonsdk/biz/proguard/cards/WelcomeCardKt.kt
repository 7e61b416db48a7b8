package com.bytedance.sdk.commonsdk.biz.proguard.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.bytedance.sdk.commonsdk.biz.proguard.chip.cardDropShadow
import com.bytedance.sdk.commonsdk.biz.proguard.chip.roundedCard
import com.bytedance.sdk.commonsdk.biz.proguard.composables.HomeEntranceItem
import com.bytedance.sdk.commonsdk.biz.proguard.composables.HomeFeatureMenu
import com.bytedance.sdk.commonsdk.biz.proguard.theme.AppColors

/** A titled card holding a 4-column picker grid of the home entrances. */
@Composable
fun ContentPickerGrid(
    onAction: (HomeEntranceItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Collected as state, so the grid recomposes whenever the entrance list changes. An empty list
    // renders only the title and an empty card.
    val items by HomeFeatureMenu.entrances.collectAsState()
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = "选择投屏内容",
            modifier = Modifier.padding(start = 2.dp, bottom = 9.dp),
            color = AppColors.appColor25,
            fontSize = 14.sp,
            fontWeight = FontWeight.ExtraBold,
        )
        roundedCard(
            shape = RoundedCornerShape(10.dp),
            clipContent = true,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 7.dp, vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(13.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // chunk into rows of COLUMN_COUNT; each row's cells stretch equally and the
                // last row is padded with empty cells so items keep the same column width.
                items.chunked(COLUMN_COUNT).forEach { row ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        row.forEach { item ->
                            FeatureGridCell(
                                feat = item,
                                testTag = "welcome__grid__${item.itemId}",
                                onAction = { onAction(it) },
                                modifier = Modifier.weight(1f),
                            )
                        }
                        // Pads a short last row with weighted spacers so every cell stays a
                        // quarter wide. With 6 items the rows hold 4 and 2, and the second row
                        // gets 2 spacers.
                        repeat(COLUMN_COUNT - row.size) { Spacer(Modifier.weight(1f)) }
                    }
                }
            }
        }
    }
}

/** Number of columns in each [ContentPickerGrid] row. */
const val COLUMN_COUNT = 4

/**
 * One illustration cell in the picker grid: the entrance artwork at a 5:4 aspect ratio.
 *
 *   @param feat the entrance the cell renders (icon + title)
 *   @param testTag stable UI-test tag applied to the cell
 *   @param onAction invoked with [feat] when the cell is tapped
 *   @param modifier layout modifier, typically [Modifier.weight]
 */
@Composable
fun FeatureGridCell(
    feat: HomeEntranceItem,
    testTag: String,
    onAction: (HomeEntranceItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .clickable { onAction(feat) }
            .testTag(testTag)
            .padding(vertical = 2.dp),
        verticalArrangement = Arrangement.spacedBy(7.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AsyncImage(
            model = feat.iconLink,
            contentDescription = feat.title,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.25f),
            placeholder = feat.fallbackIconId.takeIf { it != 0 }?.let { painterResource(it) },
            error = feat.fallbackIconId.takeIf { it != 0 }?.let { painterResource(it) },
            contentScale = ContentScale.Fit
        )
    }
}

/** A "casting now" bar, a greeting intro and the content picker grid. */
@Composable
fun WelcomeCard(
    onAction: (HomeEntranceItem) -> Unit,
    /** When non-null, a casting bar with this title sits at the top. */
    castingTitle: String? = null,
    /** Whether to show the greeting intro beneath the casting bar. */
    showIntro: Boolean = true,
    onBarClick: (() -> Unit)? = null,
    /** Trailing text on the casting bar. */
    barLabel: String? = "回到投屏",
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (castingTitle != null) {
            // The bar is always clickable when shown. With a null onBarClick a tap does nothing.
            castingNowBar(
                title = castingTitle, onClick = { onBarClick?.invoke() },
                trailingLabel = barLabel,
            )
            // The gap is added only with the bar, so a hidden bar leaves no leading space.
            Spacer(Modifier.height(13.dp))
        }
        if (showIntro) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.88f)
                    .cardDropShadow(12.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(AppColors.appColor06)
                    .padding(horizontal = 13.dp, vertical = 10.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                Text(
                    text = "嗨，我是小乐 \uD83D\uDE0A 手机上的内容都能投到电视。想投什么，选一个，或是直接跟我说就可以。",
                    color = AppColors.appColor25,
                    fontSize = 16.sp,
                    lineHeight = 22.sp,
                )
            }
            // Separates the intro from the grid and is dropped with the intro.
            Spacer(Modifier.height(13.dp))
        }

        // The grid is shown in every state, whatever castingTitle and showIntro are.
        ContentPickerGrid(onAction = onAction)
    }
}
