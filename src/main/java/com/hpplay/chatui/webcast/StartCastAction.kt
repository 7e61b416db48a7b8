/*
 * Handler that reports preview exit with the session name, read from State at call time, and then
 * leaves preview through WebCastController.
 */
package com.hpplay.chatui.webcast

import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastController
import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastTrack

internal class StartCastAction(private val sessionName: androidx.compose.runtime.State<String>) : () -> Unit {
    override fun invoke() {
        WebCastTrack.onPreviewExit(sessionName.value)
        WebCastController.exitPreview()
    }
}
