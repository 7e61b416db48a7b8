/*
 * Handles a tap on a lag option. Unless the action is busy, it shows the option's description as a
 * toast and bumps a refresh counter. Then, if the option differs from the stored selection and no
 * switch is running, it reports a click event and selects the option in LagStrategyStore.
 * Reporting comes before selectOption, so from_value still reads the previous selection.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.runtime.MutableState
import com.bytedance.sdk.commonsdk.biz.proguard.cast3.LagOption
import com.bytedance.sdk.commonsdk.biz.proguard.cast3.LagStrategyStore
import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter
import com.hpplay.chatui.cast.MirrorMode
import kotlin.text.isBlank

internal class LagOptionAction(
    private val isBusy: Boolean,
    private val lagOption: LagOption,
    private val sourceCard: String,
    private val sourceOverride: String?,
    private val appName: String?,
    private val mode: MirrorMode,
    private val defaultTag: String,
    private val useStrategy: Boolean,
    private val toastState: MutableState<String?>,
    private val refreshCount: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        // A busy tap is ignored entirely, so neither the toast nor the counter changes.
        if (isBusy) {
            return
        }
        val description = lagOption.description
        // A blank description clears the toast by writing null.
        writeToastMessage(toastState, if (description.isBlank()) null else description)
        // The counter goes up on every tap that is not busy, even when the option is already
        // selected.
        writeRefreshCount(refreshCount, readRefreshCount(refreshCount) + 1)
        val current = LagStrategyStore.getSelectedOptionFlow().value
        // Tapping the selected option again, or tapping while the store is switching, stops here
        // with no report and no selection.
        if (lagOption != current && !LagStrategyStore.getSwitchingFlow().value) {
            // The shared card reports under the source of the card that embeds it, when known
            val source = if (sourceCard == "shared_mirror_card" && sourceOverride != null) {
                sourceOverride
            } else {
                sourceCard
            }
            val map = mutableMapOf<String, Any>(
                "value" to lagOption.securityMode,
                "from_value" to LagStrategyStore.getSelectedOptionFlow().value.securityMode
            )
            // App-mirror sources send the app name, or empty if it is null. Others send the mode:
            // SMOOTH as video, anything else as game.
            if (source == "app_mirror" || source == "hg_mirror_castcard") {
                map["app_name"] = appName ?: ""
            } else {
                map["mode"] = if (mode == MirrorMode.SMOOTH) "video" else "game"
            }
            val tag = when (source) {
                "movie_mirror" -> "影视镜像卡"
                "app_mirror" -> "投应用·镜像中卡"
                "hg_mirror_castcard" -> "一键投应用投屏卡"
                else -> defaultTag
            }
            // The strategy path reports under the raw card and default tag, so the override, the
            // map and the per-source tag are not used.
            if (useStrategy) {
                EventReporter.getInstance().report(
                    sourceCard,
                    defaultTag,
                    "click",
                    "select_lag_strategy",
                    mapOf("strategy" to lagOption.latencyMs.toString(), "title" to lagOption.label)
                )
            } else {
                EventReporter.getInstance()
                    .report(source, tag, "click", "set_lag_mode", map)
            }
            LagStrategyStore.selectOption(lagOption)
        }
    }
}
