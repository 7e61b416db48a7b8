/*
 * Error callback that discards every code and message and does nothing.
 */
package com.hpplay.chatui.home

internal object IgnoreErrorCallback : (Int, String) -> Unit {
    override fun invoke(code: Int, message: String) {
    }
}
