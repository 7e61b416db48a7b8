/*
 * Singleton callback whose only effect is calling VideoCastController.restoreSavedState.
 */
package com.hpplay.chatui.videocast

private object StopCastAction : () -> Unit {
    override fun invoke() {
        VideoCastController.restoreSavedState()
    }
}
