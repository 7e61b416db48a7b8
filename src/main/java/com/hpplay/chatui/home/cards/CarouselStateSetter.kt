/*
 * Writes the flag into a Compose state so its readers recompose.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.runtime.MutableState

/**
 * 更新布尔状态。
 */
private fun CarouselStateSetter(state: MutableState<Boolean>, running: Boolean) {
    state.value = running
}
