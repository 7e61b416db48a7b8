/*
 * Behaves like ClearCacheAction: invoking it only calls WebChannelDrawerController.hide2().
 */
package com.hpplay.chatui.webcast

import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebChannelDrawerController

object ClearCacheActionAlt : () -> Unit {
    override fun invoke() {
        WebChannelDrawerController.hide2()
    }
}
