/*
 * Maps an Int to its negation, so -7 becomes 7, while Int.MIN_VALUE overflows and stays itself.
 */
package com.hpplay.chatui.home

private object NegateIntValueFunction : (Int) -> Int {
    override fun invoke(value: Int): Int = -value
}
