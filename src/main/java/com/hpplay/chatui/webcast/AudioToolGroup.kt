/*
 * Renders the web-cast control bar by reading the current values of several Compose states through
 * helper calls and passing them to MirrorToolGroup. H265 changes go straight to
 * CastController.setH265. The "more" handler is remembered per menuOpen, so a new lambda is built
 * only when that state object changes. Each time it runs, it records a "more_settings" event and
 * then calls setGuideActive with menuOpen and true.
 */
package com.hpplay.chatui.webcast

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.bytedance.sdk.commonsdk.biz.proguard.webcast.CastController
import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastTrack
import com.hpplay.chatui.cast.MirrorMode
import com.hpplay.chatui.home.cards.MirrorToolGroup

// 网页投屏控制条：复用 MirrorToolGroup
@Composable
private fun AudioToolGroup(
    castName: String,
    menuOpen: MutableState<Boolean>,
    timerRunning: State<Boolean>,
    modeState: State<MirrorMode>,
    pickerShownState: State<Boolean>,
    audioEnabledState: State<Boolean>,
    guideShownState: State<Boolean>
) {
    val running = isTimerRunning(timerRunning)
    val currentMode = getCurrentMirrorMode(modeState)
    val pickerShown = isPickerShown(pickerShownState)
    val audioEnabled = isAudioEnabled(audioEnabledState)
    val guideShown = isGuideShownFlag(guideShownState)
    // The duration control is always on and scan and pause are always off; only the picker, timer,
    // mode, guide and audio flags follow the states.
    MirrorToolGroup(
        onH265Change = CastController::setH265,
        onMoreAction = remember(menuOpen) {
            { WebCastTrack.trackAction("more_settings"); setGuideActive(menuOpen, true) }
        },
        tapActionLabel = "声音 · 流畅度",
        durationEnabled = true,
        pickerEnabled = pickerShown,
        castName = castName,
        isTimerRunning = running,
        mode = currentMode,
        guideShown = guideShown,
        audioEnabled = audioEnabled,
        scanEnabled = false,
        pauseEnabled = false,
        mapTrackPrefix = "webcast_ctrl"
    )
}
