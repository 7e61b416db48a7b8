/*
 * Singleton callback that, like the stop action, only calls VideoCastController.restoreSavedState.
 */
package com.hpplay.chatui.videocast

private object StopCastConfirmAction : () -> Unit {
    override fun invoke() {
        VideoCastController.restoreSavedState()
    }
}
