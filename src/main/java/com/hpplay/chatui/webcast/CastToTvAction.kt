/*
 * Click handler that logs a cast_to_tv preview event with the session name, read from State at
 * click time, and then runs the supplied callback.
 */
package com.hpplay.chatui.webcast

import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastTrack

internal class CastToTvAction(
    private val onCast: () -> Unit,
    private val sessionName: androidx.compose.runtime.State<String>,
) : () -> Unit {
    override fun invoke() {
        WebCastTrack.trackPreviewAction("cast_to_tv", mapOf("url" to sessionName.value))
        onCast()
    }
}
