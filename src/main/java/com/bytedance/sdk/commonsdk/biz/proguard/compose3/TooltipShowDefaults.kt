/*
 * Shows a Material3 tooltip through its state, using MutatePriority.Default unless the caller
 * passes another priority; must run inside a coroutine.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.bytedance.sdk.commonsdk.biz.proguard.compose3

import androidx.compose.foundation.MutatePriority
import androidx.compose.material3.TooltipState

object TooltipShowDefaults {
    // TooltipState#show(MutatePriority) is a suspend fun
    suspend fun showDefault(state: TooltipState, priority: MutatePriority = MutatePriority.Default) {
        state.show(priority)
    }
}
