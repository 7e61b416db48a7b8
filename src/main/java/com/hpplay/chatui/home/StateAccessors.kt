package com.hpplay.chatui.home

import androidx.compose.runtime.MutableState

/**
 * Reads and writes of the home's Compose states, as the home's callbacks and coroutines call them.
 */
internal fun setStateText(state: MutableState<String?>, value: String?) {
    state.value = value
}

internal fun setStateFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun setFlag(flag: MutableState<Boolean>, value: Boolean) {
    flag.value = value
}

internal fun MutableState<Boolean>.setListEmpty(value: Boolean) {
    this.value = value
}

internal fun MutableState<Boolean>.isListEmpty(): Boolean = value

/** The key that the home bumps on each resume, so that keyed effects run again. */
internal fun MutableState<Int>.readResyncKey(): Int = value

internal fun MutableState<Int>.writeResyncKey(value: Int) {
    this.value = value
}

internal fun isTouchActive(touchActive: MutableState<Boolean>): Boolean = touchActive.value

internal fun setPressed(pressed: MutableState<Boolean>, value: Boolean) {
    pressed.value = value
}

internal fun setRecording(recording: MutableState<Boolean>, value: Boolean) {
    recording.value = value
}

internal fun setPopupVisible(popupVisible: MutableState<Boolean>, value: Boolean) {
    popupVisible.value = value
}

internal fun setRegion(regionState: MutableState<VoiceRegion>, value: VoiceRegion) {
    regionState.value = value
}

internal fun getRegion(regionState: MutableState<VoiceRegion>): VoiceRegion = regionState.value
