/*
 * Resets the coordinator by tearing down whichever cast is active.
 */
package com.hpplay.chatui.home

import com.hpplay.chatui.core.CastCoordinator

internal object ResetCastCoordinatorAction : () -> Unit {
    override fun invoke() {
        CastCoordinator.instance.teardownActive()
    }
}
