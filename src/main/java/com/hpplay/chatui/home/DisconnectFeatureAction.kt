/*
 * Disconnect action as a plain function value: tears down the web cast controller.
 */
package com.hpplay.chatui.home

import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastController

internal object DisconnectFeatureAction : () -> Unit {
    override fun invoke() {
        WebCastController.tearDown()
    }
}
