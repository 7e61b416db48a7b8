/*
 * Drives a hold-to-talk voice button from raw pointer events, one touch per outer loop pass. Each
 * press marks the button pressed and starts in the SEND region, then tracks only that pointer.
 * While touchActive is true, dragging up past cancelDistance switches to CANCEL. On release, an
 * inactive touch on a TEXT-style button counts as a click. An active touch ends recording, then
 * calls onSend or onCancel from the stored region and clears the popup and recording state.
 */
package com.hpplay.chatui.home

import android.view.View
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.core.view.HapticFeedbackConstantsCompat
import androidx.core.view.ViewCompat

private suspend fun AwaitPointerEventScope.WeChatVoiceButtonGestureCoroutine(
    cancelDistance: Float,
    touchActive: State<Boolean>,
    onRegionChange: (VoiceRegion) -> Unit,
    view: View,
    style: VoiceButtonStyle,
    onTextClick: (() -> Unit)?,
    onRecordingChange: (Boolean) -> Unit,
    onSend: () -> Unit,
    onCancel: () -> Unit,
    pressed: MutableState<Boolean>,
    regionState: MutableState<VoiceRegion>,
    popupVisible: MutableState<Boolean>,
    recording: MutableState<Boolean>
) {
    while (true) {
        val down = awaitFirstDown(requireUnconsumed = false)
        // Region is chosen from the vertical offset against this start point. Starting at y=500
        // with cancelDistance 100, moving to y=380 gives deltaY -120, which is below -100, so the
        // region is CANCEL.
        val initialLocalY = down.position.y
        var currentRegion = VoiceRegion.SEND
        setPressed(pressed = pressed, value = true)
        setRegion(regionState = regionState, value = currentRegion)

        while (true) {
            val event = awaitPointerEvent(PointerEventPass.Main)
            // The loop stops if the tracked pointer no longer appears in the event.
            val change = event.changes.firstOrNull { it.id == down.id } ?: break
            val deltaY = change.position.y - initialLocalY
            val newRegion = if (deltaY < -cancelDistance) VoiceRegion.CANCEL else VoiceRegion.SEND

            // Region changes are applied, reported and given haptic feedback only while
            // touchActive is true, and only on an actual change.
            if (touchActive.value && newRegion != currentRegion) {
                currentRegion = newRegion
                setRegion(regionState = regionState, value = currentRegion)
                onRegionChange(currentRegion)
                ViewCompat.performHapticFeedback(view, HapticFeedbackConstantsCompat.SEGMENT_FREQUENT_TICK)
            }

            if (!change.pressed) {
                break
            }
        }

        setPressed(pressed = pressed, value = false)
        // With no active touch, nothing is sent or cancelled, and the next press is awaited.
        if (!touchActive.value) {
            if (style == VoiceButtonStyle.TEXT) {
                onTextClick?.invoke()
            }
            continue
        }

        onRecordingChange(false)
        ViewCompat.performHapticFeedback(view, HapticFeedbackConstantsCompat.GESTURE_END)
        // The outcome comes from regionState, not from the local currentRegion.
        when (getRegion(regionState)) {
            VoiceRegion.SEND -> onSend()
            VoiceRegion.CANCEL -> onCancel()
        }
        setPopupVisible(popupVisible = popupVisible, value = false)
        setRecording(recording = recording, value = false)
    }
}
