/*
 * Releases the current cast session by telling AppCastController the business has switched.
 */
package com.hpplay.chatui.home

import com.bytedance.sdk.commonsdk.biz.proguard.appcast.AppCastController

internal object ReleaseCastSessionAction : () -> Unit {
    override fun invoke() {
        AppCastController.onBusinessSwitch()
    }
}
