/*
 * Maps an Int to itself, boxed and returned as Any.
 */
package com.hpplay.chatui.home.cards

internal object IdentityIntMapper : (Int) -> Any {
    override fun invoke(p1: Int): Any = p1
}
