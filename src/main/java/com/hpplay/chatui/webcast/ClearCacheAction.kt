/*
 * A no-argument function object whose only effect is calling WebChannelDrawerController.hide2().
 */
package com.hpplay.chatui.webcast

import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebChannelDrawerController

object ClearCacheAction : () -> Unit {
    override fun invoke() {
        WebChannelDrawerController.hide2()
    }
}
