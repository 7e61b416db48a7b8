package com.hpplay.happycast.share.dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.hpplay.happycast.R

/**
 * Lets the user pick where the shared room's sound plays: 1 the speaker, 2 the earpiece, 3 muted
 * (the states that ScreenShareManager.setSpeakerState takes).
 */
object AudioDeviceDialog {
    fun show(activity: Activity, onSelected: (state: Int) -> Unit) {
        val labels = arrayOf(
            activity.getString(R.string.speaker_out),
            activity.getString(R.string.ear_phone),
            activity.getString(R.string.mute)
        )
        AlertDialog.Builder(activity)
            .setItems(labels) { dialog, which ->
                dialog.dismiss()
                onSelected(which + 1)
            }
            .show()
    }
}
