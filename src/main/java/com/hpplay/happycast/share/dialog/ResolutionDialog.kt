/*
 * The dialog lists ResolutionConfig.options as a single-choice list and checks the row whose label
 * matches the published current label. A permitted pick closes the dialog and passes the option's
 * width and height to onSelected; a refused pick leaves the dialog open.
 */
package com.hpplay.happycast.share.dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.hpplay.common.util.ToastUtils
import com.hpplay.happycast.R
import com.hpplay.happycast.share.ResolutionConfig

/**
 * Lets the user pick the screen-share resolution. Resolutions above [resolutionLimitHeight] need
 * the VIP right; when [enabledSwitchVipResolution] is false they are refused with a toast.
 */
object ResolutionDialog {
    fun show(
        activity: Activity,
        resolutionLimitHeight: Int? = null,
        enabledSwitchVipResolution: Boolean = true,
        onSelected: (width: Int, height: Int) -> Unit
    ) {
        val options = ResolutionConfig.options
        // When no option's label matches, indexOfFirst returns -1 and no row starts checked.
        val checked = options.indexOfFirst { it.label == ResolutionConfig.currResolution.value }
        AlertDialog.Builder(activity)
            .setTitle(R.string.relution_setting)
            .setSingleChoiceItems(options.map { it.label }.toTypedArray(), checked) { dialog, which ->
                val option = options[which]
                // With a limit of 720 and switching disabled, picking 1080P shows the toast and
                // keeps the dialog open. A null limit lets every option through.
                if (!enabledSwitchVipResolution && resolutionLimitHeight != null && option.height > resolutionLimitHeight) {
                    ToastUtils.toastMessage(activity.getString(R.string.resolution_need_vip))
                    return@setSingleChoiceItems
                }
                dialog.dismiss()
                onSelected(option.width, option.height)
            }
            .show()
    }
}
