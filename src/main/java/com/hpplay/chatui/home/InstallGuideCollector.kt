/*
 * Drives the install-guide card state from UI commands, and only ShowCard commands count. An
 * install-guide card shows the guide with its text and step, unless the text is blank or the guide
 * is already marked handled. Any other card type hides a visible guide and clears its text.
 */
package com.hpplay.chatui.home

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.bytedance.sdk.commonsdk.biz.proguard.guidance2.UiCommand
import com.rennevel.touping.engine.CardType

private class InstallGuideCollector(
    private val handledState: androidx.compose.runtime.MutableState<Boolean>,
    private val guideVisibleState: androidx.compose.runtime.MutableState<Boolean>,
    private val guideTextState: androidx.compose.runtime.MutableState<String?>,
    private val guideStepState: MutableIntState
) : kotlinx.coroutines.flow.FlowCollector<UiCommand> {
    override suspend fun emit(value: UiCommand) {
        // Commands other than ShowCard leave all guide state untouched.
        if (value !is UiCommand.ShowCard) return
        if (value.type == CardType.installGuide) {
            val guideText = value.payload.guideText
            if (guideText.isNotBlank() && !isGuideHandled(handledState)) {
                setInstallGuideVisible(guideVisibleState, true)
                // The text is written only when it differs from the current value, which avoids a
                // redundant state write.
                if (installGuideText(guideTextState) != guideText) {
                    setInstallGuideText(guideTextState, guideText)
                }
                setInstallGuideStep(guideStepState, value.payload.guideStep)
            }
        } else if (isInstallGuideVisible(guideVisibleState)) {
            setInstallGuideVisible(guideVisibleState, false)
            setInstallGuideText(guideTextState, null)
        }
    }
}
