/*
 * Awaits SheetState.hide() before calling onClose, so teardown runs only once the sheet is hidden.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.bytedance.sdk.commonsdk.biz.proguard.cards

import androidx.compose.material3.SheetState

internal suspend fun CloseSheetWithAnimation(state: SheetState, onClose: () -> Unit) {
    state.hide()
    onClose()
}
