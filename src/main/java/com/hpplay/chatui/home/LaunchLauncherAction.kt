/*
 * Wraps launchSettingsIntent as a no-argument callback, binding the activity-result launcher and
 * context it needs so a click handler can call it directly.
 */
package com.hpplay.chatui.home

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult

internal class LaunchLauncherAction(
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        launchSettingsIntent(launcher, context)
    }

}
