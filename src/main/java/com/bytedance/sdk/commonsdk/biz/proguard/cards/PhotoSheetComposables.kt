/*
 * Holds a composable that draws a small rounded bar, 40 by 3 dp, filled light grey, with 14 dp of
 * space above and 6 dp below.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object PhotoSheetComposables {
    /**
     * Declared as a var, so callers can swap the drawn content at runtime, and compositions that
     * read this field afterwards use the replacement; clip comes before background so the fill
     * gets the 2 dp rounded corners.
     */
    var photoSheetIcon: @Composable () -> Unit = {
        Box(
            modifier =
                androidx.compose.ui.Modifier
                    .padding(top = 14.dp, bottom = 6.dp)
                    .size(width = 40.dp, height = 3.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(Color(0xFFE1E5EC)),
        )
    }
}
