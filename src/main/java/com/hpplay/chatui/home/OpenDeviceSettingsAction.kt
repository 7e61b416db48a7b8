/*
 * Callback that opens device settings through AppCastController when an activity is available.
 */
package com.hpplay.chatui.home

import android.app.Activity
import android.content.Context
import com.bytedance.sdk.commonsdk.biz.proguard.appcast.AppCastController

private class OpenDeviceSettingsAction(
    private val activity: Activity?,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        // Without an activity, the call falls back to AppCastController.attachOrRefresh with the
        // plain context instead of opening settings.
        if (activity != null) {
            AppCastController.openDeviceSettings(activity)
        } else {
            AppCastController.attachOrRefresh(context)
        }
    }
}
