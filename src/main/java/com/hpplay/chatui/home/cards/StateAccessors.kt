/*
 * Each function here reads or writes the value of one Compose state that a card passes in, so a
 * write makes any composable reading that state recompose. Several names perform the same
 * operation on the same state type, and callers pick the name that matches their use. runGuarded
 * and runCardAction run a card action and log any Exception it throws instead of letting it
 * propagate.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.hpplay.common.logcollector.LePlayLog

/**
 * Reads and writes of the cards' Compose states, as the cards' callbacks call them.
 */
internal fun MutableState<Boolean>.setBoolState(value: Boolean) {
    // `this.value` is needed because the parameter named value shadows the state's own property,
    // so a bare `value = value` would not compile.
    this.value = value
}

internal fun MutableState<Boolean>.setSecondBoolState(value: Boolean) {
    this.value = value
}

/**
 * Reading value inside a composable subscribes that composable to the state, so later writes
 * recompose it.
 */
internal fun MutableState<Float>.getFloatState(): Float = value

internal fun MutableState<Float>.setFloatState(value: Float) {
    this.value = value
}

internal fun MutableState<Float>.getSecondFloatState(): Float = value

internal fun MutableState<Float>.setSecondFloatState(value: Float) {
    this.value = value
}

internal fun State<Float>.getFloatValue(): Float = value

/**
 * MutableIntState stores a primitive Int through intValue, so these Int writes and reads do not
 * box the number.
 */
internal fun MutableIntState.setIntState(value: Int) {
    intValue = value
}

internal fun MutableIntState.setSecondIntState(value: Int) {
    intValue = value
}

internal fun MutableIntState.readIntState(): Int = intValue

internal fun MutableIntState.writeIntState(value: Int) {
    intValue = value
}

internal fun MutableState<Boolean>.readFlag(): Boolean = value

internal fun MutableState<Boolean>.setFlagState(value: Boolean) {
    this.value = value
}

internal fun MutableState<Boolean>.readListExpanded(): Boolean = value

internal fun MutableState<Boolean>.setToggleFlag(value: Boolean) {
    this.value = value
}

internal fun MutableState<Boolean>.setMirrorFlag(value: Boolean) {
    this.value = value
}

internal fun MutableState<Boolean>.setNoResultShown(value: Boolean) {
    this.value = value
}

/**
 * This takes a read-only State, so it also accepts derived or collected states that have no
 * setter.
 */
internal fun State<String>.readTextStateValue(): String = value

internal fun MutableState<String>.getStateText(): String = value

internal fun MutableState<String>.setStateText(value: String) {
    this.value = value
}

/**
 * Unlike the extension setters above, this and the setters that follow take the state as an
 * ordinary first argument.
 */
internal fun setStateFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun readLoadingFlag(state: MutableState<Boolean>): Boolean = state.value

internal fun writeLoadingFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun setStopped(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun setModeMenuFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun setSwitchBusy(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun setControlPanelOpen(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun showControlPanel(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun setControlPanelVisible(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/** Runs a card button's action; a failure is logged and does not reach the UI. */
internal fun runGuarded(action: () -> Unit) {
    // Only Exception is caught, so an Error still propagates; a CancellationException is an
    // Exception and is logged like any other failure.
    try {
        action()
    } catch (e: Exception) {
        // Only the exception's toString goes to the log, not its stack trace.
        LePlayLog.w("PhotoCastCard", "card action failed: $e")
    }
}

/** Runs a card click's action through [runGuarded]. */
internal fun runCardAction(action: () -> Unit) = runGuarded(action)

/**
 * NrStep is read and written whole, so a card observing this state recomposes on every new step
 * value.
 */
internal fun MutableState<NrStep>.getNrStep(): NrStep = value

internal fun MutableState<NrStep>.setNrStep(value: NrStep) {
    this.value = value
}

internal fun MutableState<Boolean>.writeNotificationEnabled(value: Boolean) {
    this.value = value
}

internal fun MutableState<Boolean>.writeFloatBallEnabled(value: Boolean) {
    this.value = value
}

internal fun pinValue(state: MutableState<String>): String = state.value

/**
 * The state is nullable, so null can be written.
 */
internal fun writeToastMessage(state: MutableState<String?>, value: String?) {
    state.value = value
}

/**
 * This counter is a MutableState<Int>, not a MutableIntState, so each write stores a boxed Int.
 */
internal fun readRefreshCount(state: MutableState<Int>): Int = state.value

internal fun writeRefreshCount(state: MutableState<Int>, value: Int) {
    state.value = value
}
