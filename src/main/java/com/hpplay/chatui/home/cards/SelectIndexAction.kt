/*
 * Click action that passes its fixed index to onSelect and nothing else.
 */
package com.hpplay.chatui.home.cards

internal class SelectIndexAction(
    private val onSelect: (Int) -> Unit,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        onSelect(index)
    }
}
