/*
 * Supplies a reusable close-icon slot: an 18 dp Close vector, tinted grey, with a content
 * description for accessibility.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal object InstallEntrySheetSingletons {
    /**
     * Kept in an object so every reference shares this one lambda instance.
     */
    internal val closeIconContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "关闭安装引导",
            modifier = Modifier.size(18.dp),
            tint = Color(0xFF8A90A0)
        )
    }
}
