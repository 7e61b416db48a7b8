/*
 * Handler that does nothing, for slots that need a () -> Unit.
 */
package com.hpplay.chatui.webcast

internal object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
