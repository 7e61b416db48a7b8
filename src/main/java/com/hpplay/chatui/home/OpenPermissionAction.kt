/*
 * Passes the held context to AppCastController.refreshAfterStop each time the callback is invoked.
 */
package com.hpplay.chatui.home

import android.content.Context
import com.bytedance.sdk.commonsdk.biz.proguard.appcast.AppCastController

internal class OpenPermissionAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        AppCastController.refreshAfterStop(context)
    }
}
