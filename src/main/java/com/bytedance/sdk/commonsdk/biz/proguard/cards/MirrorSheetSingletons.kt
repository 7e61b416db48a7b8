/*
 * Keeps one shared composable lambda that draws the drag handle at the top of the settings sheet.
 * The outer box is a full-width row 21dp high with its content pinned to the top center, and it
 * holds a single 34 by 4dp bar.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * 设置面板顶部拖拽指示条. 纯静态 composable, 缓存为单例复用.
 */
val dragHandleRow: @Composable () -> Unit = {
    Box(
        Modifier
            .fillMaxWidth()
            .height(21.dp),
        contentAlignment = Alignment.TopCenter,
    ) {
        // The 7dp top padding places the 4dp bar inside the 21dp row and leaves 10dp below it.
        // Clip runs before background, so the fill takes the outline of pillShape.
        Box(
            Modifier
                .padding(top = 7.dp)
                .width(34.dp)
                .height(4.dp)
                .clip(pillShape)
                .background(Color(0xFFDCE1EB)),
        )
    }
}
