/*
 * Switches to app casting: tears down the coordinator's kinds other than APP, and resets video
 * casting to idle unless it is currently in the Casting state.
 */
package com.hpplay.chatui.home

import com.hpplay.chatui.core.CastCoordinator
import com.hpplay.chatui.videocast.VideoCastController

internal object SwitchToAppAction : () -> Unit {
    override fun invoke() {
        CastCoordinator.instance.teardownExcept(CastCoordinator.CastKind.APP)
        if (VideoCastController.getReadOnlyStateFlow().value !is VideoCastController.CastState.Casting) {
            VideoCastController.setIdle()
        }
    }
}
