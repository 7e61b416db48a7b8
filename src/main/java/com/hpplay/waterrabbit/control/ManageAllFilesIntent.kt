/*
 * Builds the system settings intent for the all-files-access permission, aimed at this app's own
 * package.
 */
package com.hpplay.waterrabbit.control

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.FragmentActivity

internal class ManageAllFilesIntent(private val activity: Activity) : Function0<Intent?> {
    override fun invoke(): Intent? {
        val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
        // The package: URI opens the settings page for this app; the cast fails unless the
        // activity is a FragmentActivity.
        intent.data = Uri.parse("package:${(activity as FragmentActivity).packageName}")
        return intent
    }
}
