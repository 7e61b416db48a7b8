package com.hpplay.happycast.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.Toast
import com.hpplay.common.util.Utils
import com.hpplay.happycast.R
import com.hpplay.helper.WifiHelper

/**
 * Runnable that reposts itself on view.messageHandler every 5 seconds. Removing it from that handler
 * is the only way to stop it.
 */
class WifiSignalChecker constructor(
    private val context: Context,
    private val view: CastZoneView
) : Runnable {
    @SuppressLint("ShowToast")
    override fun run() {
        if (WifiHelper.getInstance().wifiRssi < -70) {
            (context as Activity).runOnUiThread { showNetLowToast() }
        }
        // Reposts whatever the reading was, so checking goes on until removed.
        view.messageHandler.postDelayed(this, 5000L)
    }

    companion object {
        private fun showNetLowToast() {
            Toast.makeText(Utils.getContext(), R.string.net_low, Toast.LENGTH_SHORT).show()
        }
    }
}
