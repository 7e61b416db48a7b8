/*
 * Action that opens the NFC guide screen from the given context through LegacyAuth's
 * startActivitySafely.
 */
package com.hpplay.chatui.home

import android.content.Context
import com.hpplay.happycast.activitys.NFCGuideActivity

internal class OpenNfcGuideAction(
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        LegacyAuth.startActivitySafely(context, NFCGuideActivity::class.java)
    }
}
