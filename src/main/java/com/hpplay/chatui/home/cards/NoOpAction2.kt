/*
 * Zero-argument callback whose body is empty, so invoking it does nothing.
 */
package com.hpplay.chatui.home.cards

internal object NoOpAction2 : () -> Unit {
    override fun invoke() {}
}
