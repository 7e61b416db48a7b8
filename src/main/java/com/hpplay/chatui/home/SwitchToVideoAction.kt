/*
 * Switches to video casting: tears down kinds other than VIDEO, and if no mirror is active but its
 * overlay still shows, hides the overlay and zeroes the latency.
 */
package com.hpplay.chatui.home

import com.hpplay.chatui.cast.LelinkMirrorManager
import com.hpplay.chatui.core.CastCoordinator

internal object SwitchToVideoAction : () -> Unit {
    override fun invoke() {
        CastCoordinator.instance.teardownExcept(CastCoordinator.CastKind.VIDEO)
        if (!LelinkMirrorManager.isActive().value && LelinkMirrorManager.overlayVisible.value) {
            LelinkMirrorManager.setOverlayVisible(false)
            LelinkMirrorManager.setLatencyMs(0)
        }
    }
}
