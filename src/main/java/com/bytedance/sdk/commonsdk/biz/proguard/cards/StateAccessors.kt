package com.bytedance.sdk.commonsdk.biz.proguard.cards

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * Reads and writes of the cards' Compose states, as the cards' callbacks call them.
 */
internal fun isAcknowledged(state: MutableState<Boolean>): Boolean = state.value

internal fun setMicTipShown(state: MutableState<Boolean>, isMicTipShown: Boolean) {
    state.value = isMicTipShown
}

internal fun setSelectedIndex(state: MutableState<Int>, index: Int) {
    state.value = index
}

internal fun setBooleanStatePublic(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/** Closes the dialog or sheet that [state] shows. */
internal fun startMeetingState(state: MutableState<Boolean>) {
    state.value = false
}

internal fun readIntStatePublic(state: State<Int>): Int = state.value

internal fun readIntStateAltPublic(state: State<Int>): Int = state.value

internal fun readBooleanStatePublic(state: State<Boolean>): Boolean = state.value

internal fun readBooleanStateThirdPublic(state: State<Boolean>): Boolean = state.value

internal fun State<Boolean>.readAlt(): Boolean = value
