/*
 * Checks the share-screen room state and reports permit and invite flags through one callback.
 */
package com.hpplay.helper

interface IShareScreenRoomStateProvider {
    fun checkRoomState(
        result: (permitEnable: Boolean, canInvite: Boolean) -> Unit
    )
}
