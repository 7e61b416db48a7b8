/*
 * Renders a busy-TV card from a CardData: a TV icon tile, a title, an optional body, and up to two
 * full-width pill buttons. Content flows one way, from the CardData fields into the composable,
 * and the only output is the onEvent callback, which each button calls with a
 * UiEvent.UserTappedOption carrying that button's action. The composable holds no state of its
 * own. The only value shared across calls is the top-level gradient brush used by the primary
 * button.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Tv
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bytedance.sdk.commonsdk.biz.proguard.chip.CardContainer
import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.CardData
import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.UiEvent
import com.bytedance.sdk.commonsdk.biz.proguard.theme.AppColors
import com.bytedance.sdk.commonsdk.biz.proguard.theme.ThemeDimens
import com.bytedance.sdk.commonsdk.biz.proguard.theme.TypographyTokens

/**
 * Built once at top level, so every recomposition reuses the same brush. The offsets are pixels
 * within the drawn area, so on a button smaller than 800 px only part of the colour range shows
 * along the diagonal.
 */
val backgroundGradient = Brush.linearGradient(
    colors = listOf(Color(0xFF5B8BFF), Color(0xFF3D6DFF)),
    start = Offset(x = 0f, y = 0f),
    end = Offset(x = 800f, y = 800f)
)

/**
 * The composable is stateless: what it shows depends only on data, and taps are reported through
 * onEvent rather than handled here.
 */
@Composable
fun CastBusyCard(
    data: CardData,
    onEvent: (UiEvent) -> Unit
) {
    // An empty title falls back to fixed text, but the body has no fallback, so an empty body
    // drops its Text entirely.
    val title = data.title.ifEmpty { "电视正在开会" }
    val body = data.body
    // Each button appears only when its label is non-empty, whatever its action holds. If both
    // labels are empty, the card has no tap target at all.
    val hasPrimary = data.primaryButtonLabel.isNotEmpty()
    val hasSecondary = data.secondaryButtonLabel.isNotEmpty()

    CardContainer {
        // spacedBy adds gaps only between children that are actually emitted, so a missing body or
        // button leaves no empty gap.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 0.dp, vertical = ThemeDimens.dimension08),
            verticalArrangement = Arrangement.spacedBy(ThemeDimens.dimension09),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The 28 dp icon centred in a 52 dp tile leaves a 12 dp margin on each side, since (52
            // - 28) / 2 = 12.
            Box(
                modifier = Modifier
                    .size(52.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(AppColors.appColor03),
                contentAlignment = Alignment.Center
            ) {
                // A null contentDescription keeps accessibility services from announcing the icon,
                // so the title carries the meaning.
                Icon(
                    imageVector = Icons.Filled.Tv,
                    contentDescription = null,
                    modifier = Modifier.size(28.dp),
                    tint = AppColors.appColor20
                )
            }

            Text(
                text = title,
                color = AppColors.appColor25,
                textAlign = TextAlign.Center,
                style = TypographyTokens.titleStyle
            )

            if (body.isNotEmpty()) {
                Text(
                    text = body,
                    color = AppColors.appColor26,
                    textAlign = TextAlign.Center,
                    lineHeight = 20.sp,
                    style = TypographyTokens.subtitleStyle
                )
            }

            // The order of modifiers matters: clip comes before background so the gradient fills
            // only the pill, and clickable comes after clip so the touch ripple stays inside the
            // rounded shape. The testTag lets UI tests find the button.
            if (hasPrimary) {
                // Filled pill button with the gradient background
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp)
                        .clip(RoundedCornerShape(50.dp))
                        .background(backgroundGradient)
                        .clickable { onEvent(UiEvent.UserTappedOption(data.primaryAction)) }
                        .testTag("cast_busy_card__btn__primary"),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = data.primaryButtonLabel,
                        color = Color.White,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                        letterSpacing = 0.4.sp
                    )
                }
            }

            // The border uses the same RoundedCornerShape as the clip, so the outline follows the
            // pill edge. The tap sends data.secondaryAction, independent of the primary button.
            if (hasSecondary) {
                // Outlined pill button on a white background
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(44.dp)
                        .clip(RoundedCornerShape(50.dp))
                        .background(Color.White)
                        .border(1.dp, AppColors.appColor20, RoundedCornerShape(50.dp))
                        .clickable { onEvent(UiEvent.UserTappedOption(data.secondaryAction)) }
                        .testTag("cast_busy_card__btn__secondary"),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = data.secondaryButtonLabel,
                        color = AppColors.appColor25,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        letterSpacing = 0.3.sp
                    )
                }
            }
        }
    }
}
