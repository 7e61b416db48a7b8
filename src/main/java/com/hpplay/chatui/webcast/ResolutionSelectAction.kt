/*
 * Resolution picker handler that logs the chosen height and a lock flag, then applies the
 * resolution through WebCastController.
 */
package com.hpplay.chatui.webcast

import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastController
import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastTrack
import com.hpplay.chatui.cast.MirrorResolution

internal class ResolutionSelectAction(
    private val secondaryFlag: androidx.compose.runtime.State<Boolean>,
    private val resolutionState: androidx.compose.runtime.State<MirrorResolution>,
) : (MirrorResolution) -> Unit {
    override fun invoke(res: MirrorResolution) {
        // Locked when the flag is off and the chosen height exceeds the allowed resolution
        WebCastTrack.trackCtrlAction("select_resolution", mapOf(
            "resolution" to res.height.toString(),
            "vip_locked" to (!secondaryFlag.value && res.height > resolutionState.value.height)
        ))
        // The lock flag only affects the tracking data, so the resolution is applied in every
        // case. For example, with the flag off, a current height of 720 and a choice of 1080, the
        // event logs vip_locked true and 1080 is still set.
        WebCastController.setResolution(res)
    }
}
