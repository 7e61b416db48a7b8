/*
 * Clears isRefreshing, which lets RefreshAction run again.
 */
package com.hpplay.chatui.home

import androidx.compose.runtime.MutableState

internal class HideSheetAction(private val isRefreshing: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        isRefreshing.value = false
    }
}
