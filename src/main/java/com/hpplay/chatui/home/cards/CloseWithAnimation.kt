/*
 * Hides a bottom sheet with its animation, then runs the close callback afterward.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.material3.SheetState

suspend fun closeWithAnimation(sheetState: SheetState, onClose: () -> Unit) {
    sheetState.hide()
    onClose()
}
