/*
 * Handles a tap on a mirror mode entry. It always closes the menu first. If the mode equals other,
 * it passes the mode to onSameMode. Otherwise, when the card is neither busy nor locked, it
 * reports the choice and calls onSelect.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.runtime.MutableState
import com.bytedance.sdk.commonsdk.biz.proguard.appcast.MirrorStatsReporter
import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter
import com.hpplay.chatui.cast.MirrorMode

internal class ModeSelectAction(
    private val mode: MirrorMode,
    private val other: MirrorMode,
    private val onSameMode: (MirrorMode) -> Unit,
    private val isBusy: Boolean,
    private val isLocked: Boolean,
    private val isLinked: Boolean,
    private val sourceCard: String,
    private val sourceTag: String,
    private val onSelect: (MirrorMode) -> Unit,
    private val menuOpen: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        setModeMenuOpen(menuOpen, false)
        if (mode == other) {
            onSameMode(mode)
        } else if (!isBusy && !isLocked) {
            if (isLinked) {
                // Linked cards report both mode keys through MirrorStatsReporter instead of
                // EventReporter.
                MirrorStatsReporter.reportModeConfirm(mode.key, other.key, true)
            } else {
                EventReporter.getInstance()
                    .report(sourceCard, sourceTag, "click", "select_mode", mapOf("mode" to mode.key))
            }
            onSelect(mode)
        }
    }
}
