/*
 * Reloads through WebCastController without recording any tracking event.
 */
package com.hpplay.chatui.webcast

import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastController

internal object RefreshOnlyAction : () -> Unit {
    override fun invoke() {
        WebCastController.reload()
    }
}
