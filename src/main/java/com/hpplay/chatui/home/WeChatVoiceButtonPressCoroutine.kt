/*
 * Starts recording once a voice button press is confirmed. If touchActive is false, it clears
 * recording and returns. Otherwise it waits 200 ms, then shows the popup, sets recording, notifies
 * both callbacks and plays start haptics.
 */
package com.hpplay.chatui.home

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.core.view.HapticFeedbackConstantsCompat
import androidx.core.view.ViewCompat
import kotlinx.coroutines.delay

private suspend fun WeChatVoiceButtonPressCoroutine(
    onPress: () -> Unit,
    onRecordingChange: (Boolean) -> Unit,
    view: View,
    touchActive: MutableState<Boolean>,
    popupVisible: MutableState<Boolean>,
    recording: MutableState<Boolean>
) {
    if (!isTouchActive(touchActive)) {
        setRecording(recording = recording, value = false)
        return
    }
    // touchActive is not checked again after this delay.
    delay(200)
    setPopupVisible(popupVisible = popupVisible, value = true)
    setRecording(recording = recording, value = true)
    onPress()
    onRecordingChange(true)
    ViewCompat.performHapticFeedback(view, HapticFeedbackConstantsCompat.GESTURE_START)
}
