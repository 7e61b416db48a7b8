/*
 * Callback that starts the scan-code flow by passing the captured context and activity-result
 * launcher to launchScanCode on each call.
 */
package com.hpplay.chatui.home

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult

private class LaunchScanAction(
    private val context: Context,
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>
) : () -> Unit {
    override fun invoke() {
        launchScanCode(context, launcher)
    }
}
