/*
 * Supplies two row-scoped button content lambdas, each rendering a single Text label.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

object CardButtonComposables {
    /**
     * Smaller 12sp text in a fixed colour; the second label keeps default styling.
     */
    val firstButton: @Composable RowScope.() -> Unit = {
        Text(text =  "跳过", color = Color(0xFF8A90A0), fontSize = 12.sp)
    }
    val secondButton: @Composable RowScope.() -> Unit = {
        Text(text = "重试")
    }
}
