/*
 * Accepts an Int and ignores it, so invoking it has no effect.
 */
package com.hpplay.chatui.home.cards

internal object NoOpIntConsumer : (Int) -> Unit {
    override fun invoke(p1: Int) {
    }
}
