/*
 * Callback that calls LegacyAuth.openLogin with the captured context on each call.
 */
package com.hpplay.chatui.home

import android.content.Context

private class LegacyAuthAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        LegacyAuth.openLogin(context)
    }
}
