/*
 * Retry action that keeps a Context and passes it to DocCastController.retryConfig on each invoke.
 */
package com.hpplay.chatui.home.cards

import android.content.Context
import com.hpplay.chatui.home.DocCastController

internal class RetryConfigAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        DocCastController.retryConfig(context)
    }
}
