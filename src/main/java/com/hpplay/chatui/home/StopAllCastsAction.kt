/*
 * Stop-all action that delegates to the coordinator's teardownActive call.
 */
package com.hpplay.chatui.home

import com.hpplay.chatui.core.CastCoordinator

internal object StopAllCastsAction : () -> Unit {
    override fun invoke() {
        CastCoordinator.instance.teardownActive()
    }
}
