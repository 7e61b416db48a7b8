/*
 * Item click action: sets the loading flag to true before passing its stored index to onSelect.
 */
package com.hpplay.chatui.home.cards

internal class SelectAndLoadAction(
    private val onSelect: (Int) -> Unit,
    private val index: Int,
    private val loading: androidx.compose.runtime.MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        writeLoadingFlag(loading, true)
        onSelect(index)
    }
}
