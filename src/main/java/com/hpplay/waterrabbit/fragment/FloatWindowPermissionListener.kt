/*
 * Handles the overlay permission confirm dialog: OK opens the system settings screen and hides the
 * in-page tip, while Cancel clears the fragment's reference to the dialog.
 */
package com.hpplay.waterrabbit.fragment

import android.content.Intent
import android.provider.Settings
import android.view.View
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import com.hpplay.waterrabbit.view.dialog.ConfirmDialog

class FloatWindowPermissionListener(
    private val activity: FragmentActivity,
    private val fragment: DeskFragment
) : ConfirmDialog.ButtonOnclickListener {

    override fun onOk() {
        // The package URI points the settings screen at this app.
        val intent =
            Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ("package:" + activity.packageName).toUri())
        fragment.startActivity(intent)
        fragment.mBinding.llFloatPermissionTips.visibility = View.GONE
    }

    override fun onCancel() {
        fragment.requestFloatWindowPermissionDialog = null
    }
}
