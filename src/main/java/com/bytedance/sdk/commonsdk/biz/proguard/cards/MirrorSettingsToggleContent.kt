/*
 * Renders a compact switch that reads a shared boolean state. The toggle handler is remembered for
 * each state object, so recompositions reuse it instead of making a new one.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

internal class MirrorSettingsToggleContent(
    private val checked: MutableState<Boolean>,
    private val enabled: State<Boolean>
) {
    @Composable
    operator fun invoke() {
        compactSwitchEntry(
            checked = checked.readAlt(),
            onCheckedChange = remember(checked) { StateToggleHandler(checked) }
        )
    }
}
