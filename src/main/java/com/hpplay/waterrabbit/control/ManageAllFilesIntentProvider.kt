/*
 * Builds the system settings Intent that asks for all-files access for this app, with the app's
 * package URI as its data.
 */
package com.hpplay.waterrabbit.control

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.FragmentActivity

class ManageAllFilesIntentProvider(private val activity: Activity) : () -> Intent? {
    override fun invoke(): Intent? {
        return Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION).apply {
            // Precondition: the activity must be a FragmentActivity, or this cast throws
            // ClassCastException.
            data = Uri.parse("package:${(activity as FragmentActivity).packageName}")
        }
    }
}
