/*
 * Provides a shared callback that does nothing when invoked.
 */
package com.hpplay.chatui.home

internal object NoOpCallback : () -> Unit {
    override fun invoke() = Unit
}
