/*
 * Provides a shared action that does nothing when invoked.
 */
package com.hpplay.chatui.home

internal object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
