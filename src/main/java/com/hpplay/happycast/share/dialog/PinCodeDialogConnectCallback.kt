/*
 * Adapts a PinCodeDialog to a confirm callback: confirming asks the dialog to connect to the
 * stored service info, and cancelling does nothing.
 */
package com.hpplay.happycast.share.dialog

import com.bytedance.sdk.commonsdk.biz.proguard.capture.DialogHelper
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo

class PinCodeDialogConnectCallback(
    private val dialog: PinCodeDialog,
    private val lelinkServiceInfo: LelinkServiceInfo
) : DialogHelper.ConfirmCallback {

    override fun ok() {
        dialog.doConnect(lelinkServiceInfo)
    }

    override fun cancel() {
    }
}
