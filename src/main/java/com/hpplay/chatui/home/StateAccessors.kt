/*
 * Gives the home's callbacks and coroutines plain reads and writes of its Compose state holders.
 * Each setter assigns value as given, with no checks or transformation, and each getter returns
 * the current value. Writing a MutableState causes a recomposition of whatever read it. The
 * readers that take State instead of MutableState cannot write.
 */
package com.hpplay.chatui.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.bytedance.sdk.commonsdk.biz.proguard.meeting.MeetingBridge
import com.hpplay.chatui.friendcast.FriendCastStore
import com.hpplay.chatui.videocast.VideoCastController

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

/**
 * A read inside composition subscribes the caller to later changes of the toggle.
 */
internal fun isCastToggleOn(toggle: State<Boolean>): Boolean = toggle.value

internal fun MutableState<Boolean>.setProjectionDialogVisible(value: Boolean) {
    this.value = value
}

internal fun selectedCastAction(state: MutableState<MeetingBridge.CastAction?>): MeetingBridge.CastAction? = state.value

internal fun setSelectedCastAction(state: MutableState<MeetingBridge.CastAction?>, value: MeetingBridge.CastAction?) {
    state.value = value
}

internal fun currentCastState(state: State<VideoCastController.CastState>): VideoCastController.CastState = state.value

internal fun currentFriendCastState(state: State<FriendCastStore.State>): FriendCastStore.State = state.value

internal fun MutableState<Boolean>.setListEmpty(value: Boolean) {
    this.value = value
}

/**
 * Reads the same flag that setListEmpty writes.
 */
internal fun MutableState<Boolean>.isListEmpty(): Boolean = value

/** The kind of the device row last tapped (cloud_online / lan_scanned), for the connect tracking. */
internal fun MutableState<String>.getDeviceType(): String = value

internal fun MutableState<String>.setDeviceType(value: String) {
    this.value = value
}

internal fun MutableState<Long>.setCastTimestamp(value: Long) {
    this.value = value
}

/** The key that the home bumps on each resume, so that keyed effects run again. */
internal fun MutableState<Int>.readResyncKey(): Int = value

/**
 * Stores exactly the value passed in. Any bump to the key is done by the caller, for example
 * reading 3 and writing 4.
 */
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

/**
 * Returns the region last stored by setRegion.
 */
internal fun getRegion(regionState: MutableState<VoiceRegion>): VoiceRegion = regionState.value
