/*
 * Routes a parsed scan result by its integer type. One type starts a cast from the scanned text,
 * one starts an auth login with the full result, and one shows an informational dialog; every
 * other type is only logged.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.composables

import android.app.Activity
import com.bytedance.sdk.commonsdk.biz.proguard.cast.ParseQrCodeModel
import com.hpplay.common.R
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.view.utils.DialogUtils

/** 按扫码结果类型分发. */
internal class QrCodeParsedListener(
    private val activity: Activity,
) : ParseQrCodeModel.ParseListener {
    override fun onQrCodeParsed(parseCode: ParseQrCodeModel.ParseResult) {
        LePlayLog.i("LegacyDiscovery", "onQrCodeParsed type=${parseCode.type}")
        when (parseCode.type) {
            // Only the text is passed on here, whereas the auth branch receives the whole parse
            // result.
            1 -> LegacyDiscovery.castByQrCode(parseCode.text)
            3 -> LegacyDiscovery.startAuthLogin(activity, parseCode)
            4 -> {
                // The dialog has a single acknowledgement button and both listener methods are
                // empty, so dismissing it has no further effect.
                DialogUtils.showAlertDialog(
                    activity,
                    activity.getString(R.string.tip),
                    activity.getString(R.string.please_user_wx_alipay),
                    activity.getString(com.hpplay.dongle.R.string.i_know),
                    object : DialogUtils.ButtonListener {
                        override fun onCancel() {}
                        override fun onOk() {}
                    },
                )
            }
            else -> {
                LePlayLog.i("LegacyDiscovery", "scan type=${parseCode.type} not handled by chatui")
            }
        }
    }
}
