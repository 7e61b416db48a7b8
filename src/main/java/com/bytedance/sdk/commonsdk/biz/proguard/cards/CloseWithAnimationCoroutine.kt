/*
 * Closes a bottom sheet in order: it waits for the sheet's hide animation to finish, then runs the
 * close callback.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.bytedance.sdk.commonsdk.biz.proguard.cards

import androidx.compose.material3.SheetState

internal class CloseWithAnimationCoroutine(private val sheetState: SheetState, private val doClose: () -> Unit) {
    suspend fun close() {
        sheetState.hide()
        doClose()
    }
}
