/*
 * Treats the connection as ready exactly when WebCastController reports casting.
 */
package com.hpplay.chatui.home

import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastController

internal object IsConnectionReady : () -> Boolean {
    override fun invoke(): Boolean = WebCastController.isCasting()
}
