/*
 * Returns the negation of its argument, so 5 becomes -5, while Int.MIN_VALUE overflows and comes
 * back unchanged.
 */
package com.hpplay.chatui.home

private object NegateIntFunction : (Int) -> Int {
    override fun invoke(value: Int): Int = -value
}
