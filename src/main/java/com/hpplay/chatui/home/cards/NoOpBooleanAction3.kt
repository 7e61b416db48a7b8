/*
 * A third Boolean callback that discards the value and returns Unit.
 */
package com.hpplay.chatui.home.cards

private object NoOpBooleanAction3 : (Boolean) -> Unit {
    override fun invoke(zoomed: Boolean) = Unit
}
