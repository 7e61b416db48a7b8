/*
 * Shows caller-supplied content in a modal bottom sheet and gives that content a hide callback
 * that animates the sheet away before dismissing it. The file-level opt-in is required because
 * ModalBottomSheet and its state are experimental Material 3 APIs. onDismiss can be reached two
 * ways: directly through onDismissRequest, or through the hide lambda after the animation ends.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.bytedance.sdk.commonsdk.biz.proguard.cards

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

@Composable
internal fun ContentPickerSheet(
    onDismiss: () -> Unit,
    content: @Composable (hide: () -> Unit) -> Unit,
) {
    // With skipPartiallyExpanded set to true, the sheet opens straight to its expanded state and
    // has no half-height stop.
    val sheetState = androidx.compose.material3.rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
    )
    val scope = rememberCoroutineScope()

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        containerColor = Color.Transparent,
        scrimColor = Color(0x66000000),
        dragHandle = null,
        contentWindowInsets = { WindowInsets(0) },
    ) {
        content {
            // Animate the sheet away, then dismiss once it is no longer visible
            scope.launch {
                sheetState.hide()
                // onDismiss is called only after hide() returns and the sheet is no longer
                // visible, so the caller does not remove the sheet mid-animation.
                if (!sheetState.isVisible) onDismiss()
            }
        }
    }
}
