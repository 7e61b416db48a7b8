/*
 * Photo cast activity is read straight from AppCastController's active-cast flag.
 */
package com.hpplay.chatui.home

import com.bytedance.sdk.commonsdk.biz.proguard.appcast.AppCastController

internal object IsPhotoCastActive : () -> Boolean {
    override fun invoke(): Boolean = AppCastController.hasActiveCast()
}
