/*
 * Serves as a no-argument callback that launches a coroutine in scope to animate the sheet closed,
 * calling onHidden only once hide() has returned.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.bytedance.sdk.commonsdk.biz.proguard.cards

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LaunchHideSheet(
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val onHidden: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        scope.launch {
            sheetState.hide()
            onHidden()
        }
    }
}
