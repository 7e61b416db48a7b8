/*
 * Ignores the message, syncs login state, then reports false to the callback if one is set.
 */
package com.hpplay.chatui.home

internal class FailureHandler(
    private val onResult: ((Boolean) -> Unit)?
) : (String?) -> Unit {
    override fun invoke(message: String?) {
        LegacyAuth.syncLoginState()
        onResult?.invoke(false)
    }
}
