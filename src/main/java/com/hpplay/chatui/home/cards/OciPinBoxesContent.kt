/*
 * Draws a row of square boxes that each show one character of the string that pinValue reads from
 * state. Filled boxes get their own background and border. The box size shrinks to fit the
 * available width. The supplied content is composed first in an invisible 1dp box. layoutPinBoxes
 * needs a BoxWithConstraintsScope because it reads maxWidth from it.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bytedance.sdk.commonsdk.biz.proguard.theme.AppColors

internal class OciPinBoxesContent(
    private val count: Int,
    private val content: @Composable () -> Unit,
    private val state: MutableState<String>
) {
        @Composable
        fun layoutPinBoxes(scope: BoxWithConstraintsScope) {
            val available = scope.maxWidth
            // There are count-1 gaps of 10dp, matching the spacedBy in the Row below; for example,
            // count 6 gives 50dp.
            val gaps = 10.dp * (count - 1)
            val proposed = (available - gaps) / count
            // The size is capped at 52dp. For example, with 320dp available and count 6,
            // (320-50)/6 = 45dp is used; with 400dp the result of about 58dp is cut down to 52dp.
            val boxSize = 52.dp.coerceAtMost(proposed)

            // Invisible 1dp host for the supplied content
            Box(
                modifier = Modifier
                    .size(1.dp)
                    .alpha(0f),
                contentAlignment = Alignment.TopStart
            ) {
                // The content is still composed and can take part in the UI, but at 1dp size and
                // alpha 0 it takes no visible space.
                content()
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(
                    10.dp,
                    alignment = Alignment.CenterHorizontally
                ),
                verticalAlignment = Alignment.Top
            ) {
                for (i in 0 until count) {
                    // Box i counts as filled while i is below the string length, so for "12" boxes
                    // 0 and 1 are filled.
                    val filled = i < pinValue(state).length
                    Box(
                        modifier = Modifier
                            .size(boxSize)
                            .background(
                                color = Color(if (filled) 4293520891L else 4294244092L),
                                shape = RoundedCornerShape(10.dp)
                            )
                            .border(
                                width = 1.25.dp,
                                color = if (filled) activeBorderColor() else Color(4293191920L),
                                shape = RoundedCornerShape(10.dp)
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // getOrNull gives empty text for boxes past the end of the string, so
                        // unfilled boxes show nothing.
                        Text(
                            text = pinValue(state).getOrNull(i)?.toString() ?: "",
                            color = textColor(),
                            fontSize = 24.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
        }
    }

/** A filled box is outlined in the brand accent. */
private fun activeBorderColor(): Color = AppColors.appColor20

/**
 * Every box uses this color for its text, whether it is filled or not.
 */
private fun textColor(): Color = AppColors.textPrimary
