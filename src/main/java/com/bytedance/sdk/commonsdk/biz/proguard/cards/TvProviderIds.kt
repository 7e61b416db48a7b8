package com.bytedance.sdk.commonsdk.biz.proguard.cards

/** The options that the meeting card sends to its host for the TV side: install or upgrade the receiver, or log the TV in by scan. */
object TvProviderIds {
    const val OPTION_INSTALL_LEBO = "meeting:install_lebo"
    const val OPTION_LOGIN_PROMPT = "scan_qr"
}
