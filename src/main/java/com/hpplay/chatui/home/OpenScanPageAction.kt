/*
 * Action that records the connect success source, then opens the device-choosing screen, in
 * PIN-code mode when pinCode is true.
 */
package com.hpplay.chatui.home

import android.content.Context
import android.content.Intent
import com.bytedance.sdk.commonsdk.biz.proguard.composables.ConnectTrackContext
import com.hpplay.common.util.ToastUtils
import com.hpplay.happycast.activitys.CastDevicesChooseActivity

internal class OpenScanPageAction(
    private val pinCode: Boolean,
    private val context: Context,
    private val entrySource: String
) : () -> Unit {
    override fun invoke() {
        try {
            ConnectTrackContext.updateSuccessSource(if (pinCode) "pin_code" else "scan")
            val intent = Intent(context, CastDevicesChooseActivity::class.java)

            // Only the PIN-code case sets chooseType; in scan mode the extra is absent.
            if (pinCode) {
                intent.putExtra("chooseType", "pinCode")
            }
            intent.putExtra("connect_track_entry_source", entrySource)
            context.startActivity(intent)
        } catch (t: Throwable) {
            ToastUtils.toastMessage("无法打开扫码连接页")
        }
    }
}
